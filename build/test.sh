#!/usr/bin/env bash
# Builds the app and runs its tests (Robolectric), installing what is missing first.
set -euo pipefail
cd "$(dirname "$0")/.."
bash build/setup.sh
mvn -B test "$@"
