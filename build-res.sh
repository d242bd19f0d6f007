#!/usr/bin/env bash
# Run by Maven before compiling. Unpacks each AAR that Maven copied to target/aar: its classes
# (and libs/*.jar) go into target/classes; its res goes with src/main/res through Debian's aapt,
# which writes R for the app and for each library package, and target/app.apk for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/aar-x
mkdir -p target/aar-x target/classes target/generated-sources/r
res=(-S src/main/res)
pkgs=()
for aar in target/aar/*.aar; do
    dir=target/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
    done
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    -F target/app.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
