#!/usr/bin/env bash
# Run by the build (pom.xml) in target/: puts the classes of the AARs that Maven copied to aar/ on
# the class path, links the app's resources with theirs against Debian's framework-res into R
# sources and a resource APK, and tells Robolectric where to find them.
set -e
cd "$(dirname "$0")/target"
libs=()
packages=
for aar in aar/*.aar; do
    dir=${aar%.aar}
    mkdir -p "$dir" classes
    (cd "$dir" && jar xf ../"$(basename "$aar")")
    (cd classes && jar xf ../"$dir"/classes.jar)
    if [ -d "$dir/res" ]; then libs+=(-S "$dir/res"); fi
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --non-constant-id -M ../src/main/AndroidManifest.xml \
    -S ../src/main/res "${libs[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "${packages#:}" -J generated-sources/r -F resources.apk
cat > test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_resource_apk=$PWD/resources.apk
android_merged_manifest=$(dirname "$PWD")/src/main/AndroidManifest.xml
android_custom_package=com.telnoren.applicationy12
PROPERTIES
