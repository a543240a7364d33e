#!/usr/bin/env bash
# Links the app's resources with those of the unpacked AARs through Debian's aapt, writes R into the
# compiled sources, puts each AAR's classes on the class path (target/classes) and tells Robolectric
# where the linked resources and the manifest are.
# Usage: tools/aapt-resources.sh <project dir> <build dir> <generated sources dir>
set -euo pipefail
base=$1; build=$2; gen=$3
aars=$build/aars
mkdir -p "$aars" "$gen" "$build/classes" "$build/test-classes/com/android/tools"
res_args=(); pkgs=()
for aar in "$build"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  [ -d "$aars/$name" ] || unzip -qo "$aar" -d "$aars/$name"
done
for dir in "$aars"/*/; do
  dir=${dir%/}
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$build/classes"; fi
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$build/classes"; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    if [ ! -f "$dir/.mended" ]; then
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's/<attr format="[^"]*" name="(android:[^"]*)"\/>/<attr name="\1"\/>/g; s/<attr name="(android:[^"]*)" format="[^"]*"\/>/<attr name="\1"\/>/g; s/<id name="([^"]*)"\/>/<item type="id" name="\1"\/>/g' {} +
      touch "$dir/.mended"
    fi
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
pkgs+=(com.braritor.emojiup.emoji.avatar app)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  --auto-add-overlay --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -A "$base/src/main/assets" -F "$build/resources.ap_"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$build/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.braritor.emojiup
PROPS
