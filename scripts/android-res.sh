#!/usr/bin/env bash
# Unpacks the AndroidX AARs that Maven copied into target/aar (and target/aar-test),
# makes R with Debian's aapt from src/main/res and the AARs' res, and compiles R into target/classes.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r"
unpack() { # aar, folder, classes dir
  rm -rf "$2"; mkdir -p "$2"; unzip -qo "$1" -d "$2"
  for j in "$2"/classes.jar "$2"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$3" -x 'META-INF/MANIFEST.MF'
  done
  return 0
}
pkgs=com.valvorix.common.common_resources:com.valvorix.common.common_strings
sources=()
for aar in "$t"/aar/*.aar; do
  d="${aar%.aar}"
  unpack "$aar" "$d" "$t/classes"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  if [ -d "$d/res" ]; then
    # aapt v1 rejects <id name="x"/>, and framework-res.apk (API 29) has no android:lStar.
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i \
      -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' {} +
    sources+=(-S "$d/res")
  fi
done
for aar in "$t"/aar-test/*.aar; do
  [ -e "$t/aar/$(basename "$aar")" ] || unpack "$aar" "${aar%.aar}" "$t/test-classes"
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${sources[@]}" \
  --extra-packages "$pkgs" -J "$t/generated-sources/r" -F "$t/resources.ap_"
javac -nowarn -d "$t/classes" $(find "$t/generated-sources/r" -name R.java)
