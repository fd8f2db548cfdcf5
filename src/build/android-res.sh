#!/usr/bin/env bash
# The Android resource step of the Maven build: unpacks the AARs that maven-dependency-plugin
# copied, puts their classes into the output folders, runs aapt over the app's and the AARs'
# res/ (writing R for the app and every library package, and the resources.ap_ that Robolectric
# reads) and writes Robolectric's test_config.properties.
# Usage: android-res.sh <basedir> <build dir> <app package> "<group:artifact of AARs whose res/ is skipped>"
set -euo pipefail
base=$1; out=$2; pkg=$3; skip=${4:-}
fw=/usr/share/android-framework-res/framework-res.apk

unpack() { # <aar folder> <classes output folder>
  local dir=$1 classes=$2
  mkdir -p "$classes"
  for aar in "$dir"/*.aar; do
    [ -e "$aar" ] || continue
    local x=${aar%.aar}
    if [ ! -d "$x" ]; then mkdir -p "$x" && unzip -qo "$aar" -d "$x"; fi
    if [ -f "$x/classes.jar" ]; then unzip -qo "$x/classes.jar" -d "$classes"; fi
    for jar in "$x"/libs/*.jar; do [ -e "$jar" ] && unzip -qo "$jar" -d "$classes"; done
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
  return 0
}
unpack "$out/aars/main" "$out/classes"
unpack "$out/aars/test" "$out/test-classes"

res=(-S "$base/src/main/res")
assets=()
[ -d "$base/src/main/assets" ] && assets+=(-A "$base/src/main/assets")
extra=()
for x in "$out"/aars/main/*/; do
  x=${x%/}; name=$(basename "$x")
  skipped=0
  for s in $skip; do
    case "$name" in "${s%%:*}.${s#*:}-"*) skipped=1 ;; esac
  done
  if [ $skipped = 0 ] && [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then res+=(-S "$x/res"); fi
  if [ -d "$x/assets" ] && [ -n "$(ls -A "$x/assets")" ]; then assets+=(-A "$x/assets"); fi
  if [ -s "$x/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ "$p" != "$pkg" ] && extra+=("$p")
  fi
done
extras=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd:)

mkdir -p "$out/generated-sources/r" "$out/android"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  "${res[@]}" "${assets[@]}" \
  --extra-packages "$extras" \
  -J "$out/generated-sources/r" --output-text-symbols "$out/android" \
  -F "$out/android/resources.ap_"

cfg="$out/generated-test-resources/android/com/android/tools"
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/android/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=$pkg
PROPS
