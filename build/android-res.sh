#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR dependencies' classes into
# target/classes, links the app's and the AARs' resources with Debian's aapt2 against Debian's
# framework-res.apk, generates the app R (com.business.vidcom) and, for each library package and
# each app package that uses R, a small R whose inner classes extend the app R's, and writes
# Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
APP=com.business.vidcom
FW=/usr/share/android-framework-res/framework-res.apk
AAPT2=$(command -v aapt2 || echo /usr/lib/android-sdk/build-tools/debian/aapt2)
GEN=$T/generated-sources/r
mkdir -p $T/aar $T/flat $T/classes $T/gen-r $T/generated-test-resources/com/android/tools
rm -rf $GEN && mkdir -p $GEN

RES=()
PKGS=()
for a in $T/aars/*.aar; do
    n=$(basename "$a" .aar); d=$T/aar/$n
    if [ ! -f "$d/.done" ] || [ "$a" -nt "$d/.done" ]; then
        rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
        for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null || true; done
        if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
            "$AAPT2" compile --dir "$d/res" -o "$T/flat/$n.zip"
        fi
        touch "$d/.done"
    fi
    [ -f "$T/flat/$n.zip" ] && RES+=(-R "$T/flat/$n.zip")
    if [ -s "$d/R.txt" ]; then
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        PKGS+=("$p:$d/R.txt")
    fi
done

rm -f $T/flat/app.zip
"$AAPT2" compile --dir src/main/res -o $T/flat/app.zip
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf $T/gen-r && mkdir -p $T/gen-r
"$AAPT2" link -o $T/resources.ap_ -I "$FW" --manifest src/main/AndroidManifest.xml \
    --auto-add-overlay "${RES[@]}" -R $T/flat/app.zip "${ASSETS[@]}" \
    --stable-ids build/stable-ids.txt --java $T/gen-r
mkdir -p $GEN/${APP//.//}
sed 's/public static final class/public static class/' $T/gen-r/${APP//.//}/R.java > $GEN/${APP//.//}/R.java

# A small R for a package: each resource type of the app R, extended.
small_r() {
    local pkg=$1 dir=$GEN/${1//.//}
    [ -f "src/main/java/${pkg//.//}/R.java" ] && return 0
    [ -f "$dir/R.java" ] && return 0
    mkdir -p "$dir"
    {
        echo "package $pkg;"
        echo "public final class R {"
        for t in $(sed -n 's/^ *public static class \([a-z]*\) {.*/\1/p' $GEN/${APP//.//}/R.java); do
            echo "    public static class $t extends $APP.R.$t {}"
        done
        echo "}"
    } > "$dir/R.java"
}
for e in "${PKGS[@]}"; do small_r "${e%%:*}"; done
# App packages whose own code uses an R of its package (no import of another R).
while read -r f; do
    small_r "$(sed -n 's/^package \([^;]*\);.*/\1/p' "$f" | head -1)"
done < <(grep -rlE '(^|[^.A-Za-z0-9_])R\.[A-Za-z]' src/main/java --include=*.java | xargs grep -LE '^import [a-z.]*\.R;' || true)

cat > $T/generated-test-resources/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=$APP
PROPS
