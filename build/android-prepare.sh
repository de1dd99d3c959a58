#!/usr/bin/env bash
# Unpacks the AAR dependencies (their classes go on the class path), generates R with aapt
# and writes the file through which Robolectric finds the manifest and the resources.
# Usage: build/android-prepare.sh <framework-res.apk> [output dir]
set -euo pipefail
sdk="$1"; out="${2:-target}"
mkdir -p "$out/aar-unpacked" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
out=$(cd "$out" && pwd)
unpack() { # aar dir, classes dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$out/aar-unpacked/$(basename "$aar" .aar)"
    if [ ! -e "$dir.done" ]; then
      unzip -q -o "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # exit code 11: the jar has no META-INF to leave out
        [ ! -e "$jar" ] || unzip -qq -o "$jar" -x 'META-INF/*' -d "$2" 2>/dev/null || [ $? -eq 11 ]
      done
      # aapt 1 does not know the short <id name="x"/> tag of newer libraries.
      for f in "$dir"/res/values*/*.xml; do
        [ -e "$f" ] && sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' "$f"
      done
      touch "$dir.done"
    fi
  done
}
unpack "$out/aar" "$out/classes"
unpack "$out/aar-test" "$out/test-classes"
packages="com.cloudpick.zenvoza.cheers"
res_args=(-S src/main/res)
for dir in "$out"/aar-unpacked/*/; do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 --target-sdk-version 29 \
  -M src/main/AndroidManifest.xml -I "$sdk" -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --custom-package zenvoza.cloudpick --extra-packages "$packages" "${res_args[@]}"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=zenvoza.cloudpick
PROPS
