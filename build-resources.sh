#!/usr/bin/env bash
# Run by the build (pom.xml, generate-sources) with the build folder as $1, after the AARs are
# copied to $1/aars: unpacks each AAR's classes onto the class path (androidx.test's, which only
# Robolectric needs, onto the test class path), then links the app's resources with the support
# libraries' through Debian's aapt into R classes and resources.ap_, which Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
target=$1
res_args=(-S src/main/res)
packages=()
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
for aar in $(find "$target/aars" -name '*.aar' | sort); do
    dir=$target/aar/${aar#"$target/aars/"}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    classes=$target/classes
    case $aar in */androidx/test/*) classes=$target/test-classes ;; esac
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*'; fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
echo "android_resource_apk=$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
