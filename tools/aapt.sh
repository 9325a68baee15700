#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (their classes.jar into the class output folders),
# makes R.java and the compiled resource APK with Debian's aapt from src/main/res and each AAR's res/,
# and points Robolectric at them (com/android/tools/test_config.properties on the test class path).
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
out=target/android
mkdir -p "$out" target/generated-sources/r target/classes target/test-classes/com/android/tools
unpack() { # unpack AARS_DIR CLASSES_DIR
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir="${aar%.aar}"
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            (cd "$dir" && jar xf "$root/$aar")
            # Debian's aapt reads ids only in the long form
            find "$dir" -path '*/res/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
        fi
        [ -f "$dir/classes.jar" ] && (cd "$2" && jar xf "$root/$dir/classes.jar")
    done
}
unpack target/aar/main target/classes
unpack target/aar/test target/test-classes
overlays=()
packages=()
for dir in target/aar/main/*/; do
    # utilcodex's own screens need AppCompat's themes, which the app leaves out; the app uses none of them
    [ -d "$dir/res" ] && [[ $dir != *utilcodex* ]] && overlays+=(-S "$dir/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages+=("$package")
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${overlays[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$out/resources.ap_"
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$out/resources.ap_
android_custom_package=com.brilavan.app.commongamenew
PROPS
