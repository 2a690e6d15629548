#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes, and
# Debian's aapt makes R for the app and for every library package from src/main/res and their res.
set -euo pipefail
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-libs $T/test-classes/com/android/tools
args=()
packages=avm.androiddukkan.hsn
for aar in $T/aars/*.aar; do
    d=$T/aar/$(basename "$aar" .aar)
    rm -rf "$d"
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'; fi
    if [ -d "$d/res" ]; then args+=(-S "$d/res"); fi
    if [ -d "$d/assets" ]; then args+=(-A "$d/assets"); fi
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
for aar in $T/test-aars/*.aar; do
    unzip -qo -p "$aar" classes.jar > $T/test-libs/$(basename "$aar" .aar).jar
done
aapt package -f -m --auto-add-overlay -I "$FRAMEWORK" -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
    -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$packages"
# what Robolectric reads to find the manifest and the resources
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=avm.androiddukkan.hsn
PROPS
