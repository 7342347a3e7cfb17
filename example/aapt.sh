#!/usr/bin/env bash
# Packs the game's manifest, the parts' res/ and the game's assets/ with Debian's aapt, and tells
# Robolectric where they are (target/test-classes/com/android/tools/test_config.properties).
set -e
top=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$top/target}
mkdir -p "$target/generated-sources/aapt" "$target/test-classes/com/android/tools"
res=()
for d in "$top"/example/res "$top"/src/main/res; do
  [ -d "$d" ] && res+=(-S "$d")
done
aapt package -f -m -J "$target/generated-sources/aapt" -M "$top/example/AndroidManifest.xml" "${res[@]}" \
  --auto-add-overlay -A "$top/example/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/example.ap_"
package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$top/example/AndroidManifest.xml" | head -1)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/example.ap_
android_merged_manifest=$top/example/AndroidManifest.xml
android_merged_assets=$top/example/assets
android_custom_package=$package
PROPS
