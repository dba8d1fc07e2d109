#!/bin/bash
# Build step run by Maven (antrun) in target/: unzips the copied AARs, puts their classes into
# target/classes and has aapt make R.java (app and libraries) and target/app.ap_.
# Arguments: the project folder, the framework-res.apk to link against.
set -e
base=$1
rm -rf aar && mkdir -p aar classes generated-sources/r
dirs=() pkgs=()
for f in aars/*.aar; do
  n=aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$n"
  for j in "$n"/classes.jar "$n"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d classes 
  done
  if [ -d "$n/res" ] && [ -n "$(ls -A "$n/res")" ]; then
    find "$n/res" -name '*.xml' -path '*values*' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    dirs+=(-S "$n/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$n/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${dirs[@]}" -A "$base/src/main/assets" -I "$2" -J generated-sources/r -F app.ap_ --extra-packages "$extra" \
  --ignore-assets '!.svn:!.git:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*.scc:*~:Tinos.*'
# aapt refuses asset names that differ only in case: the two Tinos fonts go in after it
(cd "$base/src/main" && aapt add "$OLDPWD/app.ap_" assets/fonts/Tinos.ttf assets/fonts/Tinos.TTF >/dev/null)
