#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# (copy-dependencies, includeTypes=aar) has copied every AAR into target/aar/{main,test}/.
# (unpack-dependencies can't be used: plexus-archiver has no 'aar' unarchiver.)
#  1. put each AAR's classes.jar (and libs/*.jar) onto the class path:
#       main AARs -> target/classes, test-only AARs -> target/test-classes
#  2. compile resources with Debian's aapt (v1) against framework-res.apk (API 29):
#       app res first, then every library res/ as overlay; R.java for the app package
#       and for every library package (--extra-packages); output target/resources.ap_
set -euo pipefail
BASEDIR=$1          # ${project.basedir}
OUT=$2              # ${project.build.directory}
APP_PKG=$3          # the app package
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

if ! command -v "$AAPT" >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  bash "$BASEDIR/scripts/install-aapt.sh"
fi

extract_classes() {  # $1 = unpacked aar dir, $2 = destination classes dir
  local d=$1 dest=$2 j
  mkdir -p "$dest"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d "$dest"
  done
}

unpack_aars() {  # $1 = folder with *.aar files -> $1/exploded/<name>/
  local f
  rm -rf "$1/exploded"
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    mkdir -p "$1/exploded/$(basename "$f" .aar)"
    unzip -q -o "$f" -d "$1/exploded/$(basename "$f" .aar)"
  done
  # aapt v1 does not know the aapt2-era short form <id name="x"/> (lifecycle 2.3, savedstate 1.1):
  # rewrite it to the classic <item type="id" name="x"/>.
  find "$1/exploded" -path '*/res/values*' -name '*.xml' -print0 \
    | xargs -0 -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
}
unpack_aars "$OUT/aar/main"
[ -d "$OUT/aar/test" ] && unpack_aars "$OUT/aar/test"

RES_ARGS=()
PKGS=()
for d in "$OUT"/aar/main/exploded/*/; do
  d=${d%/}
  extract_classes "$d" "$OUT/classes"
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
  fi
done
if [ -d "$OUT/aar/test/exploded" ]; then
  for d in "$OUT"/aar/test/exploded/*/; do extract_classes "${d%/}" "$OUT/test-classes"; done
fi

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
GEN=$OUT/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN" "$OUT/android"
cp "$BASEDIR/src/main/AndroidManifest.xml" "$OUT/android/AndroidManifest.xml"
ASSETS=$OUT/android/assets; rm -rf "$ASSETS"; mkdir -p "$ASSETS"
[ -d "$BASEDIR/src/main/assets" ] && cp -r "$BASEDIR/src/main/assets/." "$ASSETS/"

set -x
"$AAPT" package -f --auto-add-overlay --no-version-vectors \
  -M "$OUT/android/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  -S "$BASEDIR/src/main/res" "${RES_ARGS[@]}" \
  -A "$ASSETS" \
  --custom-package "$APP_PKG" --extra-packages "$EXTRA" \
  -m -J "$GEN" \
  -F "$OUT/android/resources.ap_"
