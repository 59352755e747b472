#!/usr/bin/env bash
# Build step run by Maven (generate-sources) after the AARs are copied to target/aars: unpacks
# them, puts each AAR's classes on the class path (target/classes) and links src/main/res with the
# AARs' resources through aapt, which writes the R classes and the resource apk Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target/aar target/classes target/generated-sources/r target/assets
res=(-S src/main/res)
packages=()
for file in target/aars/*.aar; do
    aar=target/aar/$(basename "$file" .aar)/
    unzip -qo "$file" -d "$aar"
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d target/classes
    done
    [ -d "$aar"res ] && res+=(-S "$aar"res)
    # Only a library that has resources of its own needs an R class.
    if [ -s "$aar"R.txt ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J target/generated-sources/r -F target/resources.ap_ -A target/assets
