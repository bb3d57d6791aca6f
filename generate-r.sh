#!/bin/sh
# Build step run by the pom (phase generate-sources): unpacks the AARs that maven-dependency-plugin copied
# to target/aar, puts their classes on target/classes, links the app's and the AARs' resources with aapt
# into R classes and target/resources.ap_, and tells Robolectric where those resources are.
set -e
cd "$(dirname "$0")"
T="$PWD/target"
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res="" pkgs=""
for aar in "$T"/aar/*.aar; do
    d="${aar%.aar}"
    rm -rf "$d" && mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
    if [ -f "$d/classes.jar" ]; then (cd "$T/classes" && jar xf "$d/classes.jar"); fi
    if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
    if [ -s "$d/R.txt" ]; then
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "${pkgs#:}"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.galreren.flutter_CloudStation_LiuZhou
PROPS
