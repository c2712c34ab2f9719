#!/usr/bin/env bash
# Starts the stand-in server (stubs/server.py) and the app's launcher activity under Robolectric,
# pointed at it through the JVM proxy setting, and prints what each page of the main screen shows.
set -euo pipefail
cd "$(dirname "$0")/.."
coproc SERVER { exec python3 -u stubs/server.py 0 2>/dev/null; }
trap 'kill "$SERVER_PID"' EXIT
read -r _ _ port <&"${SERVER[0]}"
mvn -B -q test -Dtest=AppStart -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port"
