#!/usr/bin/env bash
# Run by the Maven build (pom.xml, generate-sources) from the project's root:
#   android-resources.sh AAR_DIR CLASSES_DIR R_DIR RESOURCE_APK FRAMEWORK_RES_APK
# Maven puts no AAR on a class path: this extracts each AAR's classes.jar into CLASSES_DIR (the
# compile and test class paths both hold it). Then Debian's aapt links the app's resources with the
# AARs' ones: R for ml.colorize.app, com.draratix.android and each AAR's package, and the resource
# package that Robolectric loads (test_config.properties).
set -euo pipefail
aars=$1 classes=$2 rdir=$3 apk=$4 framework=$5
res=$aars/extracted
rm -rf "$res"
mkdir -p "$classes" "$rdir" "$res"
dirs=()
packages=com.draratix.android
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    mkdir "$res/$name"
    (cd "$res/$name" && jar xf "$aar" classes.jar AndroidManifest.xml res)
    if [ -f "$res/$name/classes.jar" ]; then
        (cd "$classes" && jar xf "$res/$name/classes.jar")
    fi
    if [ -d "$res/$name/res" ]; then
        dirs+=(-S "$res/$name/res")
        packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$res/$name/AndroidManifest.xml" | head -1)"
    fi
done
# aapt 1 reads ids as <item type="id">, not <id>. framework-res.apk (API 29) lacks android:lStar
# (API 31): core's styleable keeps that slot, and its R field name, as a local attribute.
find "$res" -path '*/res/values*/*.xml' -exec sed -i \
    -e 's|<id name="\([^"]*\)"/>|<item name="\1" type="id"/>|g' \
    -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' {} +
aapt package -f -m --auto-add-overlay --extra-packages "$packages" -M src/main/AndroidManifest.xml \
    -S src/main/res "${dirs[@]}" -I "$framework" -J "$rdir" -F "$apk"
