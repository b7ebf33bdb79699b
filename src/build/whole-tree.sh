#!/usr/bin/env bash
# Compiles every source file, the ones the pom excludes too, and lists the compile errors per file
# (most first), then the missing names with the number of files that use them.
# Usage: [BUILD_DIR=dir] bash src/build/whole-tree.sh [full log file, default <build dir>/whole-tree.log]
set -uo pipefail
cd "$(dirname "$0")/../.."
B=${BUILD_DIR:-target}; LOG=${1:-$B/whole-tree.log}; mkdir -p "$(dirname "$LOG")"
mvn -B -q compile -Pwhole-tree -DbuildDir="$(realpath -m "$B")" > "$LOG" 2>&1
echo "errors per file:"
grep -oE '^\[(ERROR|WARNING)\] /[^:]+\.java:\[[0-9]+' "$LOG" | sed -E 's/^\[[A-Z]+\] //; s/:\[[0-9]+$//; s#^'"$PWD"'/##' | sort | uniq -c | sort -rn
echo "missing names (files using them):"
awk '/\.java:\[/{f=$2} /symbol: +(class|variable|method)/{print $3" "$2, f}' "$LOG" | sed 's/:\[.*//' | sort -u | awk '{print $1" "$2}' | sort | uniq -c | sort -rn | head -400
