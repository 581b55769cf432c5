#!/usr/bin/env bash
# The start: runs the backend stand-in on a copy of its sample, whose day file is named for today,
# then MainActivity under Robolectric (src/test/java/com/valvorix/StartLauncher.kt), which prints
# the texts on the screen and writes target/screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
data=$(mktemp -d)
cp -r stubs/backend/data/. "$data"
mv "$data/matches/today.json" "$data/matches/$(date +%F).json"
java stubs/backend/Backend.java "$data" 8080 &
backend=$!
trap 'kill $backend; rm -rf "$data"' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/8080) 2>/dev/null; do sleep 0.2; done
mvn -B -q test -Dtest=StartLauncher
