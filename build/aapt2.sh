#!/usr/bin/env bash
# Compiles src/main/res and the res/ of each AAR unpacked under target/aar/ with Debian's aapt2,
# links them against the platform's framework-res.apk into target/resources.ap_, and writes the
# R classes (the app's and each library's) into target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/aapt
mkdir -p $out/flat target/generated-sources/r
libs=(); pkgs=()
for d in target/aar/*; do
  n=$(basename "$d")
  if [ -d "$d/res" ]; then
    [ -f $out/flat/$n.zip ] || aapt2 compile --dir "$d/res" -o $out/flat/$n.zip
    libs+=(-R $out/flat/$n.zip)
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -z "$p" ] || [ "$n" = monitor ] || pkgs+=("$p")
done
rm -f $out/flat/app.zip
aapt2 compile --dir src/main/res -o $out/flat/app.zip
aapt2 link -o target/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --auto-add-overlay "${libs[@]}" -R $out/flat/app.zip \
  --stable-ids src/main/stable-ids.txt --java target/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
