#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars: their classes go into target/classes, their
# res into target/aar/<name>/res (mended where Debian's aapt can't read it). Then links the app's
# res (and its assets) with theirs against Debian's framework-res.apk: R.java for the app's packages
# and each AAR's package into target/r-src, target/resources.ap_ for Robolectric, and Robolectric's
# test_config.
set -euo pipefail
libs=$(cd "$(dirname "$0")" && pwd)
main=$(dirname "$libs")/src/main
t=$libs/target
framework=/usr/share/android-framework-res/framework-res.apk
if [ -f "$t/resources.ap_" ] && [ -z "$(find "$main/res" "$main/assets" "$main/AndroidManifest.xml" "$t/aars" "$0" \
    -newer "$t/resources.ap_" -print -quit)" ]; then
  exit 0 # nothing changed since the last link
fi
rm -rf "$t/aar" "$t/r-src" "$t/android-extra"
mkdir -p "$t/classes" "$t/aar" "$t/r-src" "$t/android-extra/res/values"

res_args=()
packages=com.zalberex.common:com.zalberex.podcast.onboarding:com.zalberex.podcast.subscription
while read -r aar; do
  d=$t/aar/$(basename "$aar" .aar)
  mkdir -p "$d"
  case "$aar" in */com/android/support/*)
    # Old support libraries (for slidinguppanel): classes only, and none that AndroidX already
    # holds under the same name (android.support.v4.os.ResultReceiver, the AIDL stubs).
    unzip -qo "$aar" -d "$d" 'classes.jar' 'libs/*' 2>/dev/null || true
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qn "$jar" -d "$t/classes" -x 'META-INF/*' 2>/dev/null
    done
    continue;;
  esac
  unzip -qo "$aar" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/versions/*' 2>/dev/null
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 reads no <id> tag, no format on a styleable's android: attribute, and no @id/ that
    # is only declared in another file.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/(<attr name="android:[^"]*")\s+format="[^"]*"/\1/g' \
      -e 's/<attr format="[^"]*"\s+(name="android:)/<attr \1/g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res_args+=(-S "$d/res")
    packages=$packages:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  fi
done < <(find "$t/aars" -name '*.aar' | sort)

# Framework attributes newer than the API 29 framework-res.apk, with their ids in android-all 15.
cat > "$t/android-extra/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
cat > "$t/android-extra/res/values/attrs.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <attr name="windowSplashScreenBackground" format="color"/>
  <attr name="windowSplashScreenAnimatedIcon" format="reference"/>
  <attr name="windowSplashScreenAnimationDuration" format="integer"/>
  <attr name="windowSplashScreenBrandingImage" format="reference"/>
  <attr name="windowSplashScreenIconBackgroundColor" format="color"/>
  <public type="attr" name="lStar" id="0x01010647"/>
  <public type="attr" name="windowSplashScreenBackground" id="0x0101062c"/>
  <public type="attr" name="windowSplashScreenAnimatedIcon" id="0x0101062d"/>
  <public type="attr" name="windowSplashScreenAnimationDuration" id="0x0101062e"/>
  <public type="attr" name="windowSplashScreenBrandingImage" id="0x0101062f"/>
  <public type="attr" name="windowSplashScreenIconBackgroundColor" id="0x01010630"/>
</resources>
XML
# aapt warns at length of the ids that lie past the API 29 framework: only its errors are shown.
quiet() { "$@" > "$t/aapt.log" 2>&1 || { grep -v 'ResourceType W\|Package not found' "$t/aapt.log" >&2; return 1; }; }
quiet aapt package -f -x -M "$t/android-extra/AndroidManifest.xml" -S "$t/android-extra/res" \
  -I "$framework" -F "$t/android-extra.apk"

quiet aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$main/AndroidManifest.xml" -S "$main/res" -A "$main/assets" "${res_args[@]}" \
  -I "$framework" -I "$t/android-extra.apk" \
  --extra-packages "$packages" -J "$t/r-src" -F "$t/resources.ap_"

mkdir -p "$t/classes/com/android/tools"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.zalberex.podcast
PROPS
