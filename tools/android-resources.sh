#!/usr/bin/env bash
# Unpacks the AAR dependencies (copied to target/aars by Maven) and runs Debian's aapt: R for the
# app and for each library package that has resources, and the resource package Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
res=()
pkgs=()
for a in "$T"/aars/*.aar; do
    d="$T/aar/$(basename "$a" .aar)"
    unzip -q -o "$a" -d "$d"
    # GPUImage and GPUImageView come from stubs/: the library's own classes of those names stay out.
    if [ -f "$d/classes.jar" ]; then
        unzip -q -o "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' 'jp/co/cyberagent/android/gpuimage/GPUImage.class' \
            'jp/co/cyberagent/android/gpuimage/GPUImage$*' 'jp/co/cyberagent/android/gpuimage/GPUImageView*' 2>/dev/null \
            || [ $? -eq 11 ]
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        # Debian's aapt reads <item type="id"/>, not <id/>.
        { grep -rl '<id name=' "$d/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -A src/main/assets -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
