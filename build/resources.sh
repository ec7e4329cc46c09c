#!/usr/bin/env bash
# Build step (generate-sources): jetifies SmartRefreshLayout's AARs, unpacks every AAR, puts their classes
# into target/classes, runs aapt over the app's and the AARs' resources (R classes + resources apk) and
# writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/generated-test-resources/com/android/tools
for f in $T/aars/*.aar; do
    name=$(basename "$f" .aar)
    dir=$T/aar/$name
    [ -d "$dir" ] && continue
    src=$f
    if [[ $name == refresh-* ]]; then
        src=$T/aar/$name-jetified.aar
        java -cp "$T/jetifier/*" build/Jetify.java "$f" "$src" >/dev/null 2>&1
    fi
    mkdir -p "$dir"
    unzip -qo "$src" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
    rm -rf $T/classes/META-INF
done
echo "$PWD/$T/classes:$(cat $T/dep-cp.txt)" > $T/cp.txt
res=() pkgs=()
for dir in $T/aar/*/; do
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ] && pkgs+=("$pkg")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
    --extra-packages "$extra" -F $T/app-resources.apk
cat > $T/generated-test-resources/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/app-resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ralrerex.customer
PROPS
