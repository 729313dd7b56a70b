#!/usr/bin/env bash
# Starts the app (App + HomeActivity under Robolectric) against the stand-in servers, saves the
# home screen as target/home.png (or -Dstart.png=FILE) and prints its visible texts.
set -euo pipefail
cd "$(dirname "$0")/.."
bash build/setup.sh
mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false "$@"
