#!/usr/bin/env bash
# Run by pom.xml before compiling: puts each library AAR's classes on the class path (test-only ones on
# the test class path) and makes R and target/resources.ap_ with Debian's aapt from src/main/res and
# every AAR's resources.
set -e
cd "$(dirname "$0")/target"
rm -rf res-aar generated-sources/r && mkdir -p res-aar generated-sources/r classes test-classes
unpack() { # AAR, folder its classes go to
  local d=res-aar/$(basename "$1" .aar)
  unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -d "$2" || [ $? = 1 ]; }; done
  if [ -d "$d/res" ]; then
    res+=" -S $d/res"
    packages+=":$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
  fi
}
res= packages=
for a in aar/*.aar; do unpack "$a" classes; done
for a in aar-test/*.aar; do unpack "$a" test-classes; done
# Forms of newer library resources that aapt 1 can't read, written the old way.
find res-aar -path '*/res/*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#"@id/#"@+id/#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
  -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ --extra-packages "${packages#:}"
