#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after dependency:copy-dependencies put every AAR in target/aar-files/.
# 1) aapt (Debian, Android 10 aapt1): R.java for the app + every AAR package, and the resource package target/resources.ap_
# 2) unzip every AAR's classes.jar (and libs/*.jar) into target/classes so javac and surefire see them.
set -euo pipefail
BASE="$1"; T="$BASE/target"; FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar"; for a in "$T"/aar-files/*.aar; do n=$(basename "$a" .aar); mkdir -p "$T/aar/$n"; unzip -qo "$a" -d "$T/aar/$n"; done
# aapt1 rejects aapt2's <id name="x"/> tag (savedstate 1.1.0, lifecycle-runtime/viewmodel 2.3.1): rewrite to <item type="id">
find "$T/aar" -path '*/res/values*/*.xml' -exec sed -i 's|<id name=|<item type="id" name=|g' {} +
RES_ARGS=(-S "$BASE/src/main/res"); PKGS=()
for d in "$T"/aar/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); PKGS+=("$pkg"); fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
mkdir -p "$T/generated-sources/r" "$T/classes" "$BASE/src/main/assets"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" -A "$BASE/src/main/assets" \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "$EXTRA" -F "$T/resources.ap_"
for d in "$T"/aar/*/; do
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qqo "$j" -x "META-INF/*" -d "$T/classes" >/dev/null || [ $? -eq 11 ]; fi; done
done
echo "aapt: $(( ${#RES_ARGS[@]} / 2 )) res dirs, R for the app + ${#PKGS[@]} library packages"
