#!/usr/bin/env bash
# Android part of the build, run by Maven in generate-sources (pom.xml) after the AARs are copied
# into TARGET/aar: unpacks them, puts each AAR's classes on the class path (TARGET/classes), then links the app's
# resources with every library's through Debian's aapt. That gives R for the app and for each
# library package, and TARGET/resources.ap_, which Robolectric loads (test_config.properties).
set -euo pipefail
target=$1
framework=$2
root=$(pwd)
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/classes/com/android/tools"

res=()
packages=()
[ -d src/main/res ] && res+=(-S src/main/res)
for file in "$target"/aar/*.aar; do
  aar=${file%.aar}
  if [ ! "$aar" -nt "$file" ]; then
    rm -rf "$aar"
    unzip -qo "$file" -d "$aar"
    # aapt knows the short <id name=".."/> form of values files only as <item type="id" ..>, and
    # a reference to an id that no file declares before it only as @+id
    if [ -d "$aar/res" ]; then
      find "$aar/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
      find "$aar/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    fi
  fi
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
  for lib in "$aar"/libs/*.jar; do
    [ -f "$lib" ] && unzip -qo "$lib" -d "$target/classes"
  done
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] \
    && res+=(-S "$aar/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ -n "$package" ] && packages+=("$package")
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.valraria.android.tv
PROPS
