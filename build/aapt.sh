#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the
# class path (test-only AARs into target/test-classes) and runs aapt once to make R and the
# resource table that Robolectric reads. The bundled databases are built from src/main/sql/*.sql
# into target/assets, beside a copy of src/main/assets.
set -euo pipefail
rm -rf target/assets && mkdir -p target/assets && cp -r src/main/assets/. target/assets/
for sql in src/main/sql/*.sql; do
  [ -f "$sql" ] || continue
  python3 -c 'import sqlite3, sys; db = sqlite3.connect(sys.argv[2]); db.executescript(open(sys.argv[1], encoding="utf-8").read()); db.commit()' \
    "$sql" "target/assets/$(basename "$sql" .sql).db"
done
aars=target/aar
mkdir -p target/classes target/test-classes target/generated-sources/r
res_args=() packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$aars/$name"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  case "$name" in
    monitor|espresso-idling-resource) dest=target/test-classes ;;
    *) dest=target/classes ;;
  esac
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$dest"
  [ "$dest" = target/classes ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A target/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
