#!/usr/bin/env bash
# Called by the Maven build (generate-sources) with the build directory and the android-all jar; the AARs are in
# $T/aar/in/{main,test}.
# Unpacks each AAR, puts its classes on the class path (test AARs on the test class path), then links the app's
# and the AARs' resources with Debian's aapt into R sources, a resources apk and Robolectric's test_config.properties.
set -euo pipefail
T=$1 A=$1/aar AA=$2 FW=/usr/share/android-framework-res/framework-res.apk
APP=com.obsavio.subwooferapp.paradigm

dirs=(src/main/res) pkgs=com.sytatia.usblib new=
for scope in main test; do
	out=$T/classes; [ $scope = test ] && out=$T/test-classes
	mkdir -p "$out"
	for f in "$A"/in/$scope/*.aar; do
		d=$A/x/$(basename "$f" .aar)
		if [ ! -e "$d/.done" ]; then
			rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$f"); new=1
			for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then (cd "$out" && jar xf "$j"); fi; done
			if [ -d "$d/res" ]; then
				# aapt 10 does not read some forms that newer AARs use: <id>, a format on android: attrs, a % <dimen>,
				# @id/ before its @+id/ in a layout, and macros (each @macro/x is replaced by its value)
				find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
					's/<id name=/<item type="id" name=/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g
					s|<dimen name="([^"]+)">([0-9.]+%)</dimen>|<item name="\1" type="dimen">\2</item>|g' {} +
				find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
				if grep -qs '<macro ' "$d/res/values/values.xml"; then
					sed -n -E 's|.*<macro name="([^"]+)">([^<]*)</macro>.*|s#@macro/\1\\b#\2#g|p' "$d/res/values/values.xml" > "$d/macros.sed"
					grep -rl '@macro/' "$d/res" | xargs sed -i -f "$d/macros.sed"
					sed -i '/<macro /d' "$d/res/values/values.xml"
				fi
			fi
			touch "$d/.done"
		fi
		if [ $scope = main ] && [ -d "$d/res" ]; then
			dirs+=("$d/res")
			pkgs+=:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
		fi
	done
done

# Framework attrs and colours the resources use that are newer than framework-res.apk (API 29), such as lStar and
# the system_* colours: a stub package "android" declares them with their ids from android-all's android.R.
S=$T/android-stub
if [ -n "$new" ] || [ ! -e "$S/stub.apk" ] || [ -n "$(find src/main/res -newer "$S/stub.apk" | head -1)" ]; then
	rm -rf "$S"; mkdir -p "$S/res/values"
	aapt dump resources "$FW" | grep -oE 'spec resource 0x[0-9a-f]+ android:[a-z]+/[A-Za-z0-9_.]+' | sed 's/.* android://' | sort -u > "$S/fw.txt"
	{ grep -rhoE '(name="|\?|[[:space:]])android:(attr/)?[a-zA-Z_][a-zA-Z0-9_]*' "${dirs[@]}" | sed -E 's/.*android:(attr\/)?/attr\//'
		grep -rhoE '@android:(attr|color)/[a-zA-Z_][a-zA-Z0-9_]*' "${dirs[@]}" | sed 's/@android://' || true; } | sort -u | comm -23 - "$S/fw.txt" > "$S/new.txt"
	{ echo '<resources>'
		for type in attr color; do
			javap -cp "$AA" -constants "android.R\$$type" | sed -nE 's/.* int ([a-zA-Z0-9_]+) = ([0-9]+);/\1 \2/p' > "$S/$type.ids"
			sed -n "s|^$type/||p" "$S/new.txt" | while read -r name; do
				id=$(awk -v n="$name" '$1==n{printf "0x%08x", $2}' "$S/$type.ids")
				[ -n "$id" ] || continue
				if [ $type = attr ]; then echo "<attr name=\"$name\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>"
				else echo "<color name=\"$name\">#ff000000</color>"; fi
				echo "<public type=\"$type\" name=\"$name\" id=\"$id\"/>"
			done
		done
		echo '</resources>'; } > "$S/res/values/stub.xml"
	echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$S/AndroidManifest.xml"
	aapt package -f -x -M "$S/AndroidManifest.xml" -S "$S/res" -I "$FW" -F "$S/stub.apk"
fi

res=(); for d in "${dirs[@]}"; do res+=(-S "$d"); done
G=$T/generated-sources/r
rm -rf "$G"; mkdir -p "$G"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" -I "$S/stub.apk" "${res[@]}" \
	-J "$G" --extra-packages "$pkgs" -F "$T/resources.ap_" 2> >(grep -v 'ResourceType' >&2)

mkdir -p "$T/test-classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
	"$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" $APP > "$T/test-classes/com/android/tools/test_config.properties"
