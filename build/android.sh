#!/usr/bin/env bash
# The Android steps Maven has no plugin for, run in generate-sources (pom.xml):
# unpack the aars' classes into the build, generate R with Debian's aapt (apt-get install aapt android-framework-res),
# write Robolectric's test config, and make the key pair of the stand-in HTTPS server (stubs/).
set -euo pipefail
out=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$out/classes" "$out/aar" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=(-S "$base/src/main/res")
packages=()
for aar in "$out"/aars/*.aar; do
    dir="$out/aar/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$out/classes" && jar xf "$jar" && rm -rf META-INF)
        done
        # a library class that a stand-in in stubs/app replaces is compiled from the stand-in
        (cd "$base/stubs/app/java" && find . -name '*.java') | while read -r java; do
            rm -f "$out/classes/${java%.java}.class" "$out/classes/${java%.java}"\$*.class
        done
    fi
    # libraries whose code reads its own R at run time get it generated beside the app's
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    ${extra:+--extra-packages "$extra"} -I "$framework" -J "$out/generated-sources/r" -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=nl.norsalix.abs_app
PROPS

if [ ! -f "$out/stubs.jks" ] || [ "$base/stubs/hosts" -nt "$out/stubs.jks" ]; then
    rm -f "$out/stubs.jks"
    san=$(grep -v '^#' "$base/stubs/hosts" | awk 'NF>1 {for (i = 2; i <= NF; i++) printf "dns:%s,", $i}')
    keytool -genkeypair -keystore "$out/stubs.jks" -storepass changeit -keypass changeit -alias stubs \
        -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost -ext "SAN=${san}ip:127.0.0.1" >/dev/null
fi

# the stand-ins of native libraries (stubs/native/*.c: lib<name>.so), built for this machine with the JDK's JNI headers;
# the tests' JVM finds them with -Djava.library.path=$out/native
mkdir -p "$out/native"
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
for c in "$base"/stubs/native/*.c; do
    so="$out/native/lib$(basename "$c" .c).so"
    if [ ! -f "$so" ] || [ "$c" -nt "$so" ]; then
        gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" -o "$so" "$c"
    fi
done
