#!/usr/bin/env bash
# Links the app's resources (and the PullToRefresh library's) with aapt2, keeping the ids that the
# first commit's R.java holds. R.java stays the R that the app compiles against; only the library's R
# that aapt2 writes is compiled.
set -euo pipefail
pkg=com.syteza.oms.pos.client
out=target/aapt
rm -rf "$out" target/generated-sources/r
mkdir -p "$out" target/generated-sources/r
awk -v pkg="$pkg" '
	/public static final class/ { type = $5; sub(/\{.*/, "", type); next }
	type != "" && type != "styleable" && /public static final int / {
		name = $5; val = $7; sub(/;.*/, "", val)
		printf "%s:%s/%s = 0x%08x\n", pkg, type, name, val
	}' src/main/java/com/syteza/oms/pos/client/R.java > "$out/stable-ids.txt"
aapt2 compile --dir src/main/res -o "$out/app.zip"
aapt2 compile --dir target/pulltorefresh/res -o "$out/pulltorefresh.zip"
aapt2 link -o "$out/app.ap_" \
	-I /usr/share/android-framework-res/framework-res.apk \
	--manifest src/main/AndroidManifest.xml \
	--stable-ids "$out/stable-ids.txt" \
	--auto-add-overlay \
	--extra-packages com.handmark.pulltorefresh.library \
	$( [ -d src/main/assets ] && echo -A src/main/assets ) \
	--java target/generated-sources/r \
	"$out/pulltorefresh.zip" "$out/app.zip"
rm -rf target/generated-sources/r/com/syteza
