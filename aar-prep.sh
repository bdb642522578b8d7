#!/usr/bin/env bash
# Runs in generate-sources (called by exec-maven-plugin). Inputs are written by
# maven-dependency-plugin:build-classpath (AAR files, in Maven resolution order).
#  1. unpack every AAR; classes.jar (+ libs/*.jar) -> target/classes (main) or target/test-classes (test-only AARs)
#  2. aapt: app res + every main AAR's res -> R.java for the app and every AAR package, and target/resources.ap_
#  3. target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
B=$1; T=$2; PKG=$3
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN=$T/generated-sources/aapt
rm -rf "$T/aars" "$GEN"; mkdir -p "$T/aars" "$T/classes" "$T/test-classes" "$GEN"

read_list() { tr ':' '\n' < "$1" | sed '/^$/d'; }
mapfile -t MAIN < <(read_list "$T/aars-main.txt")
mapfile -t ALL  < <(read_list "$T/aars-test.txt")

unpack() {  # $1=aar  $2=dir for its classes
  local d="$T/aars/$(basename "$1" .aar)"
  mkdir -p "$d" && unzip -qo "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  echo "$d"
}

# Library res were compiled by aapt2 for newer SDKs; make them digestible for aapt (v1, API 29 framework):
sanitize() {
  local r=$1
  # qualifiers -v30 and up: only selected on API 30+, and they use attrs unknown to API 29 (android:lStar, ...)
  find "$r" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
  find "$r" -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"/>#<item name="\1" type="id"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  # aapt2 accepts forward references to ids declared later in a layout; aapt wants @+id
  find "$r" -path '*/values*' -prune -o -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
}

RES=(-S "$B/src/main/res"); PKGS=()
for a in "${MAIN[@]}"; do
  d=$(unpack "$a" "$T/classes")
  [ -d "$d/res" ] && { sanitize "$d/res"; RES+=(-S "$d/res"); }
  p=$(grep -o ' package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
  [ -n "$p" ] && PKGS+=("$p")
done
# grep reads the whole list: with -q it may stop early, printf then dies of SIGPIPE and pipefail
# would take that for "not a main AAR" and unpack it again over its sanitized res
for a in "${ALL[@]}"; do
  printf '%s\n' "${MAIN[@]}" | grep -xF "$a" >/dev/null || unpack "$a" "$T/test-classes" >/dev/null
done

# aapt has no <macro> (aapt2-only, used by material >= 1.7): inline every @macro/NAME, drop the definitions
if grep -rqs '<macro name=' "$T"/aars/*/res/values*; then
  grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$T"/aars/*/res/values* \
    | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#s|@macro/\1(["<])|\2\\1|g#' > "$T/macros.sed"
  grep -rlE '<macro name=|@macro/' "$T"/aars/*/res | xargs sed -i -E -f "$T/macros.sed" -e '/<macro name=/d'
fi

ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vxF "$PKG" | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$GEN" -F "$T/resources.ap_" --extra-packages "$EXTRA"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=$PKG
PROPS
echo "aar-prep: ${#MAIN[@]} main AARs, ${#ALL[@]} total, R for $PKG + $(echo "$EXTRA" | tr ':' '\n' | wc -l) packages"
