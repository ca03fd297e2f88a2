#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs that it copied to target/aar, puts their classes
# on the class path, links their resources with the app's and the assets into target/resources.ap_
# with Debian's aapt2, compiles the libraries' R classes and points Robolectric at the result.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
rm -rf "$T/aar-res" "$T/r-java"
mkdir -p "$T/classes" "$T/aar-res" "$T/r-java" "$T/test-classes/com/android/tools"
links=() packages=()
for aar in "$T"/aar/*.aar; do
  dir=$T/aar-res/$(basename "$aar" .aar)
  mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then (cd "$T/classes" && jar xf "$jar"); fi
  done
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    aapt2 compile --dir "$dir/res" -o "$dir.zip"
    links+=(-R "$dir.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt2 compile --dir src/main/res -o "$T/aar-res/app.zip"
# Libraries first, the app last; src/main/res/values/public.xml keeps the numbers of R.java.
aapt2 link -o "$T/resources.ap_" -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml -A src/main/assets --auto-add-overlay \
  "${links[@]}" -R "$T/aar-res/app.zip" --java "$T/r-java" --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The app's own R.java is committed.
rm -rf "$T/r-java/com/velbenor"
javac -nowarn -d "$T/classes" $(find "$T/r-java" -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
