#!/bin/sh
# Run by Maven: unpacks each AAR's classes into target/classes; aapt makes R and the resource apk.
set -e
res= pkgs=
for aar in target/dependency/*.aar; do
  d=target/aar/$(basename $aar)
  rm -rf $d && mkdir -p $d target/classes target/r && (cd $d && jar xf ../../../$aar)
  [ ! -f $d/classes.jar ] || (cd target/classes && jar xf ../../$d/classes.jar)
  [ ! -d $d/res ] || res="$res -S $d/res"
  pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay --extra-packages ${pkgs#:} -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/app.apk
