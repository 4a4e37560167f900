#!/usr/bin/env bash
# generate-sources step: unpacks each AAR that Maven copied to target/aars, puts its classes into
# target/classes, runs aapt over the app's res and the AARs' res (R for every package, and the
# resource apk that Robolectric loads, with src/main/assets), makes R2 where ButterKnife needs it, and writes
# Robolectric's test_config.properties.
set -euo pipefail
framework_res=$1
t=target
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res_dirs=()
packages=(cn.melsavan.icfw.module_h5 cn.melsavan.icfw.sharelib cn.melsavan.module_login icfw.melsavan.cn.baselib
          icfw.melsavan.cn.communitylib icfw.melsavan.cn.maplib vcamera.melsavan.cn.moudle_service)
for aar in $t/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $t/classes
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $t/classes; done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" "${assets[@]}" \
  -I "$framework_res" -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
# R2: a copy of R under another name, for the ButterKnife annotations
for p in cn.melsavan.icfw cn.melsavan.module_login vcamera.melsavan.cn.moudle_service; do
  d=$t/generated-sources/r/${p//.//}
  sed -e 's/public final class R {/public final class R2 {/' "$d/R.java" > "$d/R2.java"
done
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=cn.melsavan.icfw
android_merged_assets=$PWD/src/main/assets
PROPS
