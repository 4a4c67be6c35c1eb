#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unzips the AARs into target/, puts their classes
# into target/classes, makes R and target/resources.ap_ with Debian's aapt, and builds the
# api_keys JNI stand-in into target/native.
set -euo pipefail
framework_res="$1"
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/native"
res_args=()
packages="com.karumi.dexter:telrenex"
for f in "$t"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  d="$t/aar/$n"
  mkdir -p "$d"
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$t/classes" -x 'META-INF/*'
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
# aapt v1 rejects two forms that AAR resources use.
sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' "$t"/aar/*/res/values/*.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_args[@]}" \
  -I "$framework_res" -J "$t/generated-sources/r" --extra-packages "$packages" -F "$t/resources.ap_"

java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
  -o "$t/native/libapi_keys.so" stubs/api_keys/api_keys.c
