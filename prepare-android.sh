#!/bin/bash
# Run by exec-maven-plugin in generate-sources (argument: the build directory, target/ by default),
# after maven-dependency-plugin has copied every AAR into target/aar/ (test-scope ones into target/aar-test/).
#  1. unzips each AAR and puts its classes.jar on the class path by extracting it
#     into target/classes (target/test-classes for test-scope AARs);
#  2. runs aapt over the app's res plus every AAR's res: R.java for the app and for
#     each library package, and target/res.apk, the compiled resources Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
B=${1:-target}
mkdir -p $B/classes $B/test-classes $B/generated-sources/r

res=(-S src/main/res)
pkgs=()
for aar in $B/aar/*.aar $B/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  case $aar in
    $B/aar-test/*) dest=$B/test-classes ;;
    *) dest=$B/classes
       [ -d "$d/res" ] && res+=(-S "$d/res")
       pkgs+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)") ;;
  esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$dest"
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J $B/generated-sources/r -F $B/res.apk
