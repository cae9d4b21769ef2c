#!/usr/bin/env bash
# Unpacks the Support Library aars onto the class paths and lets Debian's aapt make R, for the
# app and for every library package, and the resources apk that Robolectric reads.
# Run by Maven in generate-sources with the build directory as its argument.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$1
framework=/usr/share/android-framework-res/framework-res.apk

# unpack AAR_FOLDER CLASSES_FOLDER: each aar into target/aar/NAME, its jars into CLASSES_FOLDER
unpack() {
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        local name dir
        name=$(basename "$aar" .aar)
        dir=$target/aar/$name
        [ -d "$dir" ] && [ "$1" != "$target/aars" ] && continue
        rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            # support-v4's classes.jar holds only META-INF, which unzip then reports as an error
            if [ -e "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/*' -d "$2" || true; fi
        done
    done
}
unpack "$target/aars" "$target/classes"
unpack "$target/test-aars" "$target/test-classes"

resources=(-S src/main/res)
packages=()
for aar in "$target"/aars/*.aar; do
    dir=$target/aar/$(basename "$aar" .aar)
    [ -d "$dir/res" ] && resources+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    "${resources[@]}" -A src/main/assets -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" --extra-packages "$extra"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_custom_package=com.free.creative.mods.for_.minecraft.pe
EOF
