#!/bin/bash
# Build step run by Maven at generate-sources: unpacks the AAR libraries Maven resolved (their classes
# into the class path, their res/ for aapt), makes R with Debian's aapt and writes Robolectric's config.
set -e
target=$1
cd "$(dirname "$0")/.."
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar" && mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/aapt"
res=() pkgs=() n=0
unpack() {  # $1 = class-path file, $2 = folder for the classes
    tr ":" "\n" < "$1" | while read -r aar || [ -n "$aar" ]; do
        [ -n "$aar" ] || continue
        n=$((n + 1)); d="$target/aar/$(basename "$2")-$n"
        mkdir -p "$d" && unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true
        done
        echo "$d"
    done
}
mapfile -t main < <(unpack "$target/aar-compile.txt" "$target/classes")
tr ':' '\n' < "$target/aar-compile.txt" > "$target/aar-main.lst"
tr ':' '\n' < "$target/aar-test.txt" | grep -vxFf "$target/aar-main.lst" | paste -sd: > "$target/aar-testonly.txt" || true
unpack "$target/aar-testonly.txt" "$target/test-classes" > /dev/null
for d in "${main[@]}"; do
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$fw" \
    -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$extra" \
    -J "$target/generated-sources/aapt" -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<END
android_resource_apk=$(readlink -f "$target/resources.ap_")
android_merged_manifest=$(readlink -f src/main/AndroidManifest.xml)
android_custom_package=com.telderex.phonelive
END
