#!/bin/bash
# The host's settings that point the app's five host names at the backend stand-in on this
# machine: a hosts file for the JVM, and a key and trust store for its TLS certificate.
set -e
target=$1 address=$2
mkdir -p "$target"
echo "$address api.example app-server.example app.example bm.example service.example" > "$target/hosts"
echo "127.0.0.1 localhost" >> "$target/hosts"
if [ ! -f "$target/stub-trust.p12" ]; then
    rm -f "$target/stub-server.p12" "$target/stub.cer"
    keytool -genkeypair -keyalg RSA -keysize 2048 -validity 3650 -alias stub -dname CN=app.example \
        -ext SAN=dns:api.example,dns:app-server.example,dns:app.example,dns:bm.example,dns:service.example \
        -keystore "$target/stub-server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
    keytool -exportcert -alias stub -keystore "$target/stub-server.p12" -storepass changeit -file "$target/stub.cer"
    keytool -importcert -noprompt -alias stub -file "$target/stub.cer" -keystore "$target/stub-trust.p12" \
        -storetype PKCS12 -storepass changeit
fi
