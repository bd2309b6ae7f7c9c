#!/usr/bin/env bash
# Builds each native stand-in (stubs/jni/<library>.c) into lib<library>.so for this machine.
# Usage: bash stubs/jni/build.sh OUTPUT_DIR
set -euo pipefail
out="$1"; mkdir -p "$out"
here="$(cd "$(dirname "$0")" && pwd)"
jdk="$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"
for c in "$here"/*.c; do
  [ -e "$c" ] || continue
  lib="$(basename "$c" .c)"
  so="$out/lib$lib.so"
  if [ ! -e "$so" ] || [ "$c" -nt "$so" ] || [ "$here/stubs.h" -nt "$so" ]; then
    gcc -shared -fPIC -O1 -Wall -Wno-unused-parameter -I"$jdk/include" -I"$jdk/include/linux" -I"$here" -o "$so" "$c" -lm
  fi
done
