#!/usr/bin/env bash
# Android resource step of the Maven build (generate-sources), run from the project root:
# unpacks the aar dependencies (classes into target/classes), compiles src/main/res with every
# aar's res through Debian's aapt into the app R (com.charm.live.R, final ids) and the resources
# apk, writes an R for each library package and each module package, BuildConfig, and the
# Robolectric test config.
set -euo pipefail
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "ERROR: Debian's aapt and framework-res are needed: apt-get install -y aapt android-framework-res unzip" >&2
  exit 1
fi
APP_PACKAGE=com.charm.live
MODULE_PACKAGES="com.tg.live com.tg.kid com.tg.album com.tg.page com.tg.resources com.tg.barrageview butterknife io.agora.rtc"
GEN=$T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes $GEN

split() { tr ':' '\n' < "$1" | grep -v '^$' || true; }

# Unpack each aar once; its res is fixed up for aapt 10 (API 29).
unpack() { # aar, classes dir
  local aar=$1 out=$2 name dir
  name=$(basename "$aar" .aar); dir=$T/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      find "$dir/res" -maxdepth 1 -type d | while read -r d; do
        v=$(basename "$d" | grep -oE -- '-v[0-9]+' | tr -d -- '-v' || true)
        if [ -n "$v" ] && [ "$v" -gt 29 ]; then rm -rf "$d"; fi
      done
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e '/<attr [^>]*name="android:/ s/ format="[^"]*"//' {} +
      find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    fi
    touch "$dir/.done"
  fi
  if [ ! -f "$out/.aar-$name" ]; then
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out" -x 'META-INF/*'; done
    touch "$out/.aar-$name"
  fi
  echo "$dir"
}

AAR_DIRS=()
for aar in $(split $T/aar-main.txt); do AAR_DIRS+=("$(unpack "$aar" $T/classes)"); done
for aar in $(split $T/aar-test.txt); do
  grep -q "$aar" $T/aar-main.txt || unpack "$aar" $T/test-classes >/dev/null
done

# aapt: the app's res first (it wins), then each aar's, in Maven's order.
RES_ARGS=()
[ -d src/main/res ] && RES_ARGS+=(-S src/main/res)
for d in "${AAR_DIRS[@]}"; do [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res"); done
ASSETS_ARGS=()
[ -d src/main/assets ] && ASSETS_ARGS+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK" "${RES_ARGS[@]}" "${ASSETS_ARGS[@]}" -J $GEN --output-text-symbols $T -F $T/resources.ap_

APP_R=$GEN/${APP_PACKAGE//.//}/R.java
# Library R classes: each aar's R.txt, with the ids aapt gave in target/R.txt.
for d in "${AAR_DIRS[@]}"; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] || continue
  mkdir -p "$GEN/${pkg//.//}"
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); ids[k] = v; next }
    { k = $2 " " $3; if (!(k in ids)) next; t = $2
      if (!(t in seen)) { seen[t] = 1; order[++n] = t }
      body[t] = body[t] "    public static " $1 " " $3 " = " ids[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (i = 1; i <= n; i++) { t = order[i]; printf "  public static final class %s {\n%s  }\n", t, body[t] }
          print "}" }' $T/R.txt "$d/R.txt" > "$GEN/${pkg//.//}/R.java"
done
# Module R packages the code imports: the same res, so the same ids as the app R.
for pkg in $MODULE_PACKAGES; do
  mkdir -p "$GEN/${pkg//.//}"
  sed "s/^package $APP_PACKAGE;/package $pkg;/" "$APP_R" > "$GEN/${pkg//.//}/R.java"
done

cat > $GEN/${APP_PACKAGE//.//}/BuildConfig.java <<JAVA
package $APP_PACKAGE;

public final class BuildConfig {
  public static final String APPLICATION_ID = "$APP_PACKAGE";
}
JAVA

mkdir -p $T/test-classes/com/android/tools
{
  echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$(cd $T && pwd)/resources.ap_"
  echo "android_custom_package=$APP_PACKAGE"
  if [ -d src/main/assets ]; then echo "android_merged_assets=$PWD/src/main/assets"; fi
} > $T/test-classes/com/android/tools/test_config.properties
