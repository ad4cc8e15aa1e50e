#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to aars/target/aar-files into aars/target/aar/<name>/, and mends
# two forms in their resources that Debian's older aapt rejects: <id name="x"/> (written as an item),
# and android: attributes that a styleable declares again with a format.
set -euo pipefail
cd "$1"
rm -rf aar
for f in aar-files/*.aar; do
  n=$(basename "$f" .aar)
  mkdir -p "aar/$n" && unzip -qo "$f" -d "aar/$n"
  if ls "aar/$n"/res/values*/*.xml >/dev/null 2>&1; then
    sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g;
               s#<attr format="[a-z|]+" name="(android:[A-Za-z]+)"\s*/>#<attr name="\1"/>#g' "aar/$n"/res/values*/*.xml
  fi
done
