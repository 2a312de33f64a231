#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied to target/aar, puts their
# classes into target/classes, runs aapt once over the app's and the AARs' resources so that every
# R the code imports exists with one set of ids, copies R to R2 for the library modules that use
# ButterKnife, and tells Robolectric where the resources and the manifest are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
t=$base/target
gen=$t/generated-sources/r
mkdir -p "$t/classes" "$t/aar-x" "$gen" "$t/test-classes/com/android/tools"
res=(-S "$base/src/main/res")
pkgs=(com.weltedex.baselibrary com.weltedex.logincomponent com.weltedex.examcomponent com.weltedex.studycomponent com.share)
for aar in "$t"/aar/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"
    done
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I "$framework" -F "$t/resources.ap_" --extra-packages "$extra"
for module in logincomponent examcomponent studycomponent; do
  r=$gen/com/weltedex/$module
  sed 's/public final class R {/public final class R2 {/' "$r/R.java" > "$r/R2.java"
done
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$t/resources.ap_" \
  "$base/src/main/AndroidManifest.xml" > "$t/test-classes/com/android/tools/test_config.properties"
