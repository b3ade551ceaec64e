#!/bin/bash
# Unzips every AAR that maven-dependency-plugin copied to target/aar, then compiles src/main/res
# plus each AAR's res with Debian's aapt 1 into
#  - target/generated-sources/r: R.java for the manifest package, the packages the code imports R
#    from, and every AAR package (one resource table, so all R classes hold the same ids)
#  - target/resources.ap_: the resource apk that Robolectric loads
set -euo pipefail
cd "$(dirname "$0")"
out=target/generated-sources/r
rm -rf "$out" && mkdir -p "$out"
res=(-S src/main/res)                 # the first -S wins; the others are overlays
pkgs=(com.zalvebex.shared com.zalvebex.shared_logic com.digizaay.aweretaw)
for aar in target/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -q -o "$aar" -d "$d"
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" \
  -J "$out" -F target/resources.ap_
