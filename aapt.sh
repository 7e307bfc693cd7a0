#!/usr/bin/env bash
# Unpacks the AAR dependencies, puts their classes on the class path and makes R for the app and every
# library package, plus the resource apk Robolectric reads, in one aapt 1 call. Run by Maven (generate-sources).
set -euo pipefail
cd "$(dirname "$0")"
framework=$1
t=target
rm -rf $t/aars $t/generated-sources/r && mkdir -p $t/aars $t/generated-sources/r $t/classes
for f in $t/aar-files/*.aar; do
  d=$t/aars/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes -x 'META-INF/*'; done
done
# aapt 1 reads no <id name=...> (newer libraries write ids so)
find $t/aars -path '*/res/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
res=(); pkgs=()
for d in $t/aars/*; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/app-res.apk
