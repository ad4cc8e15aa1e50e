#!/usr/bin/env bash
# Makes R.java for the app's package and for each library whose resources are linked with it (every
# unpacked AAR with resources, and the packages in build/r-packages.txt), and packs the resources and the
# manifest into target/resources.ap_, which Robolectric loads (test_config.properties).
set -euo pipefail
root=$1 out=$2
gen=$out/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen" "$out/test-classes/com/android/tools"
res=(-S "$root/src/main/res")
pkgs=$(cat "$root/build/r-packages.txt")
for d in "$root"/aars/target/aar/*/; do
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  pkgs+=$'\n'$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -A "$root/src/main/assets" \
  --extra-packages "$(sort -u <<< "$pkgs" | grep -v '^$' | paste -sd:)" \
  -J "$gen" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.beeasy.renreren
PROPS
