#!/usr/bin/env bash
# Run by Maven at generate-sources: puts the unpacked AARs' classes beside the app's classes,
# mends the libraries' resources for Debian's aapt, makes R for the app and every library and the
# resource table, and writes the test_config.properties through which Robolectric finds the app.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$root/target
aars=$target/aars
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar-res"

stamp=$target/aars.stamp
if [ ! -f "$stamp" ] || [ -n "$(find "$aars" -newer "$stamp" -name '*.aar' | head -1)" ]; then
  for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar); dir=$aars/$name
    rm -rf "$dir"; unzip -qo "$aar" classes.jar AndroidManifest.xml 'res/*' -d "$dir" 2>/dev/null || true
    # androidx.test:monitor is for the tests alone
    out=$target/classes; [ "$name" = monitor ] && out=$target/test-classes
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
    if [ -d "$dir/res" ]; then
      rm -rf "$target/aar-res/$name"; cp -r "$dir/res" "$target/aar-res/$name"
    fi
  done
  res=$target/aar-res
  # 1. material's layouts refer forward to ids: "@id/ reads "@+id/
  find "$res/material" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  # 2. constraintlayout: no format on attributes of the android namespace
  sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g; s/(<attr name="android:[^"]*") format="[^"]*"/\1/g' "$res"/constraintlayout/values/values.xml
  # 3. <id name="x"/> in values reads <item type="id" name="x"/>
  grep -rl '<id name=' "$res" --include=*.xml | xargs -r sed -i -E 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g'
  touch "$stamp"
fi

sources=(-S "$root/src/main/res")
packages=()
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  [ -d "$target/aar-res/$name" ] && sources+=(-S "$target/aar-res/$name")
  [ "$name" = monitor ] && continue
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${sources[@]}" \
  -A "$root/src/main/assets" -I "$framework" -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.cyvivia.trainschedule
PROPS
