#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in
# target/aars, puts their classes on the class paths (target/classes), links the app's resources
# with theirs through Debian's aapt, and tells Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
libres=()
for f in $t/aars/*.aar; do
  d=$t/aar/$(basename "$f" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $t/classes
  done
  [ -d "$d/res" ] && libres+=(-S "$d/res")
done
rm -rf $t/classes/META-INF
# R classes for the app and for each library package whose code reads its own R.
extra=androidx.appcompat:androidx.appcompat.resources:androidx.cardview:androidx.coordinatorlayout
extra=$extra:androidx.core:androidx.recyclerview:androidx.transition:androidx.viewpager2
extra=$extra:com.bumptech.glide:com.google.android.material:de.hdodenhof.circleimageview
aapt package -f -m --auto-add-overlay -0 tflite -M src/main/AndroidManifest.xml -S src/main/res "${libres[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r --extra-packages $extra -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.bribenor.removebackground
PROPS
