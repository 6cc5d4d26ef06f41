#!/bin/bash
# Unpacks the AARs (classes onto the compile path, res/ to aapt) and makes R with Debian's aapt.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar $T/generated-sources/r; mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES=(); PKGS=(com.zalverio.app.capitastar com.example.csgamewebkit butterknife com.appsflyer com.appsflyer.oaid)
# group-prefixed names only (older unprefixed copies may linger in target/aars)
for f in $T/aars/*.*.aar; do n=$(basename $f .aar); mkdir -p $T/aar/$n; (cd $T/aar/$n && unzip -qo ../../aars/$n.aar)
  if [ $n = io.github.scwang90.refresh-layout-kernel ]; then  # built on the support library: jetify it
    java -cp "$(ls $T/tools/*.jar | tr '\n' ':')" org.pantsbuild.jarjar.Main process jetify.rules $T/aar/$n/classes.jar $T/aar/$n/jetified.jar && mv $T/aar/$n/jetified.jar $T/aar/$n/classes.jar
  fi
  [ -f $T/aar/$n/classes.jar ] && (cd $T/classes && unzip -qo ../aar/$n/classes.jar -x 'META-INF/*' 2>/dev/null || true)
  for j in $T/aar/$n/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && unzip -qo ../../$j -x 'META-INF/*' 2>/dev/null || true); done
  [ -d $T/aar/$n/res ] && [ -n "$(ls $T/aar/$n/res)" ] && RES+=(-S $T/aar/$n/res) && PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/$n/AndroidManifest.xml | head -1))
done
find $T/aar -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g; s#<dimen name="([^"]*)">([0-9.]+)</dimen>#<item type="dimen" format="float" name="\1">\2</item>#g' {} +
find $T/aar -path '*/res/*' -name '*.xml' -exec sed -i -E 's/ android:lStar="[^"]*"//g; s/<attr name="android:lStar"[^>]*\/>//g' {} +
find $T/aar -path '*/res/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages "$EXTRA" -F $T/resources.ap_ --no-version-vectors
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.capitamallsasia.capitastar
P
