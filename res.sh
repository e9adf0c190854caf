# Run by Maven: unpacks the AARs (their classes into target/classes) and compiles the app's and their
# resources with Debian's aapt into the R classes and the resource APK that Robolectric reads.
set -e
t=$PWD/target
rm -rf $t/aar && mkdir -p $t/aar $t/classes/com/android/tools $t/generated-sources/r
res= pkgs=
for a in $t/aars/*.aar; do
    d=$t/aar/$(basename $a .aar)
    unzip -qo $a -d $d
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
    [ -d $d/res ] && res="$res -S $d/res"
    [ -s $d/R.txt ] && pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/app.apk \
    --extra-packages ${pkgs#:}
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=myapp.kannadarecipes\n' \
    $PWD/src/main/AndroidManifest.xml $t/app.apk > $t/classes/com/android/tools/test_config.properties
