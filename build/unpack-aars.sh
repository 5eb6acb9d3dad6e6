#!/bin/bash
# Unpacks each copied AAR into its own folder and its classes (classes.jar, libs/*.jar) onto the
# class path: the main classes folder, or the test classes folder for test-only AARs.
set -e
aars=$1 classes=$2 testclasses=$3
mkdir -p "$classes" "$testclasses"
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    [ -d "$dir" ] && [ "$dir" -nt "$aar" ] && continue
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && unzip -qo "$aar")
    case $(basename "$dir") in androidx.test*|org.robolectric*) out=$testclasses ;; *) out=$classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
done
exit 0
