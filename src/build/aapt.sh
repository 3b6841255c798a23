#!/bin/bash
# Run by the build in target/: unpacks each AAR into its own folder, puts its classes on the main
# (or, for the test AARs, the test) class path, then has aapt write R.java for the app and every
# library, and the resource apk that Robolectric loads.
# Arguments: the app's folder, framework-res.apk.
set -e
app=$1
mkdir -p classes test-classes generated-sources/r
res=; packages=
for aar in $(find aar -name '*.aar' | sort); do
  dir=${aar%.aar}; rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  case $aar in aar/test/*) out=test-classes ;; *) out=classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d $out -x 'META-INF/*'; fi
  done
  case $aar in aar/main/*)
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  esac
done
aapt package -f -m --auto-add-overlay -I "$2" -M "$app/src/main/AndroidManifest.xml" -S "$app/src/main/res" \
  $res --extra-packages "${packages#:}" -J generated-sources/r -F resources.ap_
