#!/bin/bash
# unpacks each aar: its classes into target/classes, its res/ beside the app's for aapt, which writes R and the resource apk
set -e
mkdir -p target/classes target/generated-sources/r
res=(-S src/main/res) pkgs=com.rentania.jack
for aar in target/aar/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
  unzip -qo "$d/classes.jar" -d target/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d target/classes; done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_ --extra-packages "$pkgs"
rm -f target/generated-sources/r/com/zenbenex/Manifest.java
