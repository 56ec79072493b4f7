#!/usr/bin/env bash
# Android build steps Maven has no plugin for. Args: BASEDIR TARGET APP_PACKAGE.
# 1. Jetifies Glide 3.7.0 and MaterialEditText 2.1.4 (support library -> AndroidX) once, with tools/jetify.
# 2. Unpacks every AAR (target/aar-files) and its classes into target/classes, where Maven puts them on the
#    compile, test-compile and Surefire class paths.
# 3. Copies the AARs' res/ with three fix-ups Debian's aapt (v1) needs, and runs aapt over the app's res
#    (first, so it wins) and theirs: R.java for the app and each library package, and target/resources.ap_.
# 4. Tells Robolectric where the manifest and resources are (com/android/tools/test_config.properties).
set -euo pipefail
base=$1; target=$2; pkg=$3
classes=$target/classes
mkdir -p "$classes" "$target/aar" "$target/aar-res" "$target/aapt-r" "$target/generated-sources/aapt"

jet=$target/jetify
if [ ! -f "$jet/out/glide.jar" ] || [ ! -f "$jet/out/library.aar" ]; then
  mvn -B -q -f "$base/tools/jetify/pom.xml" package -Djetify.dir="$jet"
fi
cp -p "$jet/out/library.aar" "$target/aar-files/com.rengwuxian.materialedittext.library.aar"
unzip -q -o "$jet/out/glide.jar" -d "$classes"

for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    rm -rf "$target/aar-res/$name"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      cp -r "$dir/res" "$target/aar-res/$name"
      find "$target/aar-res/$name" -path '*/values*/*.xml' -exec sed -E -i \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
      find "$target/aar-res/$name" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
done
rm -f "$classes/META-INF/MANIFEST.MF" "$classes/META-INF/services/javax.annotation.processing.Processor"

packages=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$target"/aar/*/AndroidManifest.xml | sort -u | grep -vx "$pkg" | paste -sd:)
res_args=(-S "$base/src/main/res")
for r in "$target"/aar-res/*; do res_args+=(-S "$r"); done
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/aapt-r" --extra-packages "$packages" -F "$target/resources.ap_"
(cd "$target/aapt-r" && find . -name R.java) | while read -r f; do
  out=$target/generated-sources/aapt/$f
  if ! cmp -s "$target/aapt-r/$f" "$out"; then mkdir -p "$(dirname "$out")"; cp "$target/aapt-r/$f" "$out"; fi
done

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
PROPS
