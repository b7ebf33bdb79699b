#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): unpacks the AARs that dependency:copy-dependencies left in
# $T/aar/<scope>/ (their classes.jar into target/classes or target/test-classes), pins the first commit's R.id values
# (src/main/java/<pkg>/R.java) in a public.xml, and runs one `aapt package` over src/main/res and the AARs' res.
# Out: $T/app.ap_ (read by Robolectric), $T/generated-sources/aapt (R of the app and of every AAR package), $T/R.txt.
set -euo pipefail
T=$1; FW=$2; S=(); PKGS=(); mkdir -p "$T/aar-x"
# SmartRefreshLayout 2.1.0 is served as a support-library build: Jetifier rewrites it to AndroidX before it is unpacked
JETIFY="refresh-layout-kernel refresh-header-material refresh-footer-ball"
for aar in "$T"/aar/*/*.aar; do
  for j in $JETIFY; do
    case $(basename "$aar") in $j-*) [ "$aar.done" -nt "$aar" ] && continue
      [ -f "$T/jetifier.cp" ] || mvn -B -q -f src/build/jetifier/pom.xml dependency:build-classpath -Dmdep.outputFile="$T/jetifier.cp"
      java -cp "$(cat "$T/jetifier.cp")" src/build/jetifier/Jetify.java "$aar" "$aar.x" && mv "$aar.x" "$aar" && sleep 1 && touch "$aar.done";;
    esac
  done
done
for aar in "$T"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")"); d=$T/aar-x/$(basename "$aar" .aar)
  out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; unzip -qqo "$aar" -d "$d"
    # aapt (v1) reads no aapt2-style <id name="x"/> in values
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
  fi
  mkdir -p "$out"; for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d "$out"; done
  if [ "$scope" != test ]; then
    [ -d "$d/res" ] && S+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# android:lStar (API 31) is used by androidx.core and absent from the API-29 framework-res: a tiny extra package holds it
X=$T/fw-extra
if [ ! -f "$X.apk" ]; then
  mkdir -p "$X/res/values"; echo '<manifest package="android"/>' > "$X/AndroidManifest.xml"
  echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > "$X/res/values/attrs.xml"
  aapt package -f -x -M "$X/AndroidManifest.xml" -S "$X/res" -F "$X.apk"
fi
P=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1); RJ=src/main/java/${P//.//}/R.java
# the first commit's R.id values, pinned: each id declared and made public at its value
I=$T/r-ids/values; mkdir -p "$I"
{ echo '<resources>'
  sed -n 's/.*public static final int \([A-Za-z0-9_]*\) = \([0-9]*\);.*/\1 \2/p' "$RJ" |
    while read -r n v; do printf '<item type="id" name="%s"/><public type="id" name="%s" id="0x%x"/>\n' "$n" "$n" "$v"; done
  echo '</resources>'; } > "$I/r-ids.xml"
mkdir -p "$T/generated-sources/aapt"
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${A[@]}" -S src/main/res -S "$T/r-ids" "${S[@]}" \
  -I "$FW" -I "$X.apk" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J "$T/generated-sources/aapt" -F "$T/app.ap_" \
  --output-text-symbols "$T" 2> >(grep -v '^ResourceType W' >&2)
# the app's R goes where the pom's exclude of the first commit's R.java (com/evvelio/xiaoshuo/R.java, matched in every
# source root) does not reach it; javac takes a file named on its command line whatever its folder
P=${P//.//}; G=$T/generated-sources/aapt
mkdir -p "$G/app"; mv "$G/$P/R.java" "$G/app/R.java"
