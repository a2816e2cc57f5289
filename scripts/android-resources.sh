#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/, puts their classes on the
# class paths and compiles the app's resources with theirs through Debian's aapt (R classes and
# target/resources.ap_, which Robolectric reads). Argument: framework-res.apk.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
unpack() { # copied AARs, class folder
  for a in "$1"/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    mkdir -p "$d" "$2"
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      # 11: an empty classes.jar (an AAR that only gathers others)
      [ -f "$j" ] && { unzip -qqo "$j" -x 'META-INF/*' -d "$2" || [ $? = 11 ]; }
    done
    echo "$d" >> "$t/aar/$(basename "$1").list"
  done
}
rm -rf $t/aar && mkdir -p $t/aar
unpack $t/aar-compile $t/classes
unpack $t/aar-test $t/test-classes

res=(-S src/main/res) packages=()
mkdir -p $t/assets $t/generated-sources/aapt
cp -r src/main/assets/. $t/assets/
while read -r d; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -d "$d/assets" ] && cp -r "$d/assets/." $t/assets/
  if [ -s "$d/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done < $t/aar/aar-compile.list
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$1" "${res[@]}" \
  -A $t/assets -J $t/generated-sources/aapt --extra-packages "$extra" -F $t/resources.ap_
