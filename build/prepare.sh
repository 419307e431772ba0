#!/usr/bin/env bash
# Build step run by Maven (generate-sources), see pom.xml:
#  1. copies the sources listed in build/sources.txt into target/src-in (what the compilers read);
#  2. puts each unpacked AAR's classes.jar (and libs/*.jar) on the class path (target/classes);
#  3. compiles each AAR's res/ and src/main/res with aapt2 and links them with the manifest
#     against Debian's framework-res.apk, writing target/resources.ap_ (read by Robolectric)
#     and R.java for the app, com.dalrivex.baseui, com.dalrivex.album and the libraries.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt2 >/dev/null && [ -f "$FRAMEWORK" ] || { echo "prepare.sh: needs Debian's aapt and android-framework-res (see README)" >&2; exit 1; }

# 1. sources: each line of build/sources.txt is a file or folder under src/main/java (a folder
#    brings all its files); '#' starts a comment.
rm -rf "$T/src-in"; mkdir -p "$T/src-in"
if grep -q '^[[:space:]]*!' build/sources.txt; then
  echo "build/sources.txt: '!' lines are not taken (a merge can bring back a stale one): list the files" >&2
  echo "that compile instead of a folder with exceptions. Lines:" >&2; grep -n '^[[:space:]]*!' build/sources.txt >&2
  exit 1
fi
while IFS= read -r line; do
  line="${line%%#*}"; line="$(echo "$line" | xargs)"; [ -z "$line" ] && continue
  (cd src/main/java && find "$line" -type f \( -name '*.kt' -o -name '*.java' \) -print0 | xargs -0 -r cp --parents -t "../../../$T/src-in")
done < build/sources.txt

# 1b. the Parcelize compiler plugin, with its IntelliJ references unshaded for the Maven Kotlin plugin
for j in "$T"/kotlin-plugins/kotlin-parcelize-compiler-[0-9]*.jar; do
  out="$T/kotlin-plugins/kotlin-parcelize-compiler-unshaded.jar"
  [ "$j" -nt "$out" ] && python3 build/unshade-plugin.py "$j" "$out"
done

# 2. AAR classes on the class path
mkdir -p "$T/classes" "$T/aar"
for f in "$T"/aar-files/*.aar; do
  name=$(basename "$f" .aar); name="${name%-*}"
  [ -d "$T/aar/$name" ] || unzip -qo "$f" -d "$T/aar/$name"
done
#    (with their META-INF/*.kotlin_module, which Kotlin needs to see top-level functions such as
#    viewModelScope and isVisible)
for d in "$T"/aar/*/; do
  [ -f "$d/.classes-done" ] && continue
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d "$T/classes" -x 'META-INF/*' >/dev/null 2>&1 || true
    unzip -qo "$j" 'META-INF/*.kotlin_module' -d "$T/classes" >/dev/null 2>&1 || true
  done
  touch "$d/.classes-done"
done

# 3. resources. Library res that needs API 31 (android:lStar, -v31 folders) is left out:
#    framework-res.apk is API 29.
mkdir -p "$T/aapt"
packages="com.dalrivex.baseui:com.dalrivex.album"
libs=()
for d in "$T"/aar/*/; do
  name=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -d "$d/res" ] || continue
  [ -n "$pkg" ] && packages="$packages:$pkg"
  if [ ! -f "$T/aapt/$name.zip" ]; then
    rm -rf "$T/aar-res/$name"; mkdir -p "$T/aar-res/$name"; cp -r "$d/res/." "$T/aar-res/$name/"
    find "$T/aar-res/$name" -maxdepth 1 -type d -regex '.*-v\(3[1-9]\|[4-9][0-9]\).*' -exec rm -rf {} +
    find "$T/aar-res/$name" -name '*.xml' -exec sed -i '/android:lStar/d' {} +
    aapt2 compile --dir "$T/aar-res/$name" -o "$T/aapt/$name.zip"
  fi
  libs+=(-R "$T/aapt/$name.zip")
done
app=()
if [ -d src/main/res ]; then
  rm -f "$T/aapt/app.zip"; aapt2 compile --dir src/main/res -o "$T/aapt/app.zip"; app=(-R "$T/aapt/app.zip")
fi
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${libs[@]}" "${app[@]}" --extra-packages "$packages" \
  -A src/main/assets --java "$T/generated-sources/r" -o "$T/resources.ap_"
# android:lStar is left out above, but core's ColorStateListInflaterCompat reads its index: point it at
# the app-namespace lStar, which core reads next (so colour selectors inflate instead of throwing).
sed -i 's/^\( *\)public static final int ColorStateListItem_lStar=\([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar=\2;/' \
  "$T/generated-sources/r/androidx/core/R.java"
