#!/usr/bin/env bash
# Runs in target/: unpacks every AAR onto the class path and has aapt make R from the app's and the AARs' resources.
set -e
for scope in main test; do
  dest=classes; [ $scope = test ] && dest=test-classes
  mkdir -p $dest
  for f in aar-files/$scope/*.aar; do
    [ -e "$f" ] || continue
    d=aar/$scope/$(basename "$f" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d $dest -x 'META-INF/*'; done
    sed -i 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' "$d"/res/values*/*.xml 2>/dev/null || true
  done
done
res=(); pkgs=()
for d in aar/main/*/; do
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J generated-sources/r -F resources.ap_
