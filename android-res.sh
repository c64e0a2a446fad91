#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources) after dependency:build-classpath listed the AAR files
# in target/aars-main.txt (compile scope) and target/aars-all.txt (all scopes).
# Needs: aapt (aapt1), android-framework-res, the JDK's jar tool.
set -eu
B=$(pwd)            # project base dir (exec's working directory)
T=$1                # target/
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aars" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

# Unzip each AAR to target/aars/<group-tail>-<artifact>-<version>/ and put its classes (classes.jar, libs/*.jar)
# into target/classes (compile scope) or target/test-classes (test-only AARs such as androidx.test:monitor),
# which are on the compile/test class paths. Collect res/ dirs and packages of the compile-scope AARs.
RES="" PKGS=""
for aar in $(tr ':' ' ' < "$T/aars-all.txt"); do
  d="$T/aars/$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$(basename "$aar" .aar)"
  mkdir -p "$d" && (cd "$d" && jar xf "$aar")
  dest=test-classes
  if tr ':' '\n' < "$T/aars-main.txt" | grep -qxF "$aar"; then
    dest=classes
    if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$T/$dest" && jar xf "$j"); fi
  done
done

# R.java for the app and for every library package (AAR classes.jar carry no R classes) + binary resource apk.
# The app's res comes first so it overrides the libraries'. -A also puts the assets into the apk.
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" $RES -A "$B/src/main/assets" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "${PKGS#:}"

# How Robolectric finds the app's manifest, resources and assets (what the Android Gradle plugin writes).
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$B/src/main/assets
android_custom_package=com.selvalia.buzztutor
EOP
