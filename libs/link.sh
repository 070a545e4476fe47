#!/usr/bin/env bash
# Joins the unpacked AARs' classes into target/classes, then links the app's resources with theirs
# (Debian's aapt against its framework-res.apk): R.java for the app and each library package, and
# target/resources.ap_, the linked resources that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
app=../src/main
out=target
mkdir -p "$out/classes" "$out/generated-sources/r"
res=(-S "$app/res")
rm -rf "$out/aars"; mkdir -p "$out/aars"
for file in "$out"/aar-files/*.aar; do
  unzip -qo "$file" -d "$out/aars/$(basename "$file" .aar)"
done
packages=()
for aar in "$out"/aars/*/; do
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
  done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
python3 fit-res.py "$out"/aars/*
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$app/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
