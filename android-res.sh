#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks the AAR dependencies, links all
# resources with Debian's aapt into target/resources.ap_ and the R classes, and puts the AARs'
# classes on the class path by unpacking them into target/classes.
# Arguments: <dir of copied AARs> <R source dir> <classes dir> <target dir>
set -euo pipefail
aars=$1 rdir=$2 classes=$3 target=$4
res=(-S src/main/res -S stubs/res)
packages=(com.varunest.sparkbutton co.ceryle.radiorealbutton)
mkdir -p "$classes" "$target/assets"
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$aars/x/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qn "$jar" -x 'META-INF/*' -d "$classes"; fi
    done
    package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    packages+=("$package")
    # androidx core and coordinatorlayout carry the same resources as the support 28 libraries.
    case "$name" in androidx.core.core-*|androidx.coordinatorlayout.*) continue;; esac
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
done
rm -rf "$rdir" && mkdir -p "$rdir"
extra=$(printf '%s\n' "${packages[@]}" | grep -vx com.telmenia.teacherguide | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -A "$target/assets" \
    -J "$rdir" -F "$target/resources.ap_" --extra-packages "$extra"
