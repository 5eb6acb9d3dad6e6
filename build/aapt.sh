#!/bin/bash
# Makes R for the app, its two libraries and every AAR package with resources, and the resource
# apk that Robolectric reads.
set -e
base=$1 aars=$2 target=$3 frameworkres=$4
args=(-S "$base/src/main/res")
packages=com.fennora.lib:com.elnoren
for dir in "$aars"/*/; do
    if [ -d "$dir/res" ]; then
        args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        case ":$packages:" in *":$pkg:"*) ;; *) packages=$packages:$pkg ;; esac
    fi
done
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
    "${args[@]}" -I "$frameworkres" -J "$target/generated-sources/r" \
    --extra-packages "$packages" -F "$target/resources.ap_"
