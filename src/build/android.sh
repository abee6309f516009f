#!/usr/bin/env bash
# Build step (exec-maven-plugin, generate-sources): unpacks the AARs' classes into target/classes,
# makes R with Debian's aapt, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/../.."
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/generated-sources/r-abs
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  rm -rf "$T/aars/$name" && mkdir -p "$T/aars/$name"
  unzip -qo "$aar" -d "$T/aars/$name"
  [ -f "$T/aars/$name/classes.jar" ] && unzip -qo "$T/aars/$name/classes.jar" -d $T/classes
done
ABS_RES=$(ls -d $T/aars/actionbarsherlock-*/res)
AAPT="aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $ABS_RES -I /usr/share/android-framework-res/framework-res.apk"
$AAPT -J $T/generated-sources/r -F $T/resources.ap_
$AAPT -J $T/generated-sources/r-abs --custom-package com.actionbarsherlock
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
PROPS
