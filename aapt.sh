#!/bin/bash
# Unpacks each AAR that Maven copied to target/aar: its classes go to target/classes, its resources to aapt.
# aapt then writes R for the app and the AARs (target/gen) and the resource apk that Robolectric reads.
set -e
cd target
rm -rf aars gen && mkdir -p aars gen classes test-classes/com/android/tools
res=() packages=()
for aar in aar/*.aar; do
	dir=aars/$(basename "$aar" .aar)
	mkdir -p "$dir" && (cd "$dir" && jar xf "../../$aar")
	[ -f "$dir/classes.jar" ] && (cd classes && jar xf "../$dir/classes.jar")
	if [ -d "$dir/res" ]; then
		# aapt 1 does not take the <id name="..."/> shorthand
		find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name=|<item type="id" name=|' {} +
		res+=(-S "$dir/res")
		packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
	fi
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
	-M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
	--extra-packages "$(IFS=:; echo "${packages[*]}")" -J gen -F app.apk
echo "android_resource_apk=$PWD/app.apk" > test-classes/com/android/tools/test_config.properties
