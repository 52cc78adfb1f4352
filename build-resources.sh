#!/usr/bin/env bash
# Called by Maven (pom.xml) with the manifest merger's class path. Unpacks the AARs that Maven
# copied to target/aars, puts their classes into target/classes (so they are on the compile and test
# class path), merges their manifests into the app's, and makes R with Debian's aapt for the app and
# for every AAR package that has resources.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/aar $t/classes $t/generated-sources/r
manifests=() res=() packages=()
for aar in $t/aars/*.aar; do
    dir=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d $t/classes; fi
    done
    manifests+=(--libs "$dir/AndroidManifest.xml")
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
java -cp "$1" com.android.manifmerger.Merger --main src/main/AndroidManifest.xml "${manifests[@]}" \
    --lenientUsesSdkInManifestHandling true --property PACKAGE=com.braletor.iplapp \
    --out $t/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M $t/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
