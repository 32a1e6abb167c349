#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (classes into target/classes, res/ for aapt), then
# runs aapt: R.java for the app and every library package, and target/app.apk with the resources and
# assets that Robolectric reads (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")"
res=(-S src/main/res) packages=()
for aar in target/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    python3 -m zipfile -e "$aar" "$dir"
    [ ! -f "$dir/classes.jar" ] || python3 -m zipfile -e "$dir/classes.jar" target/classes
    [ -d "$dir/res" ] || continue
    # aapt takes <item type="id"/> where these AARs write <id/>.
    [ ! -f "$dir/res/values/values.xml" ] || sed -i 's/<id name=/<item type="id" name=/g' "$dir/res/values/values.xml"
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/app.apk
