#!/usr/bin/env bash
# Installs what the build needs: Debian's aapt and framework resources, and React Native's Android
# library (the npm package react-native ships it as a Maven layout under android/).
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
rn=0.70.15
if [ ! -f node_modules/react-native/android/com/facebook/react/react-native/$rn/react-native-$rn.pom ]; then
  tmp=$(mktemp -d)
  (cd "$tmp" && npm pack --silent react-native@$rn >/dev/null && tar xzf react-native-$rn.tgz package/android)
  mkdir -p node_modules/react-native
  rm -rf node_modules/react-native/android
  mv "$tmp/package/android" node_modules/react-native/android
  rm -rf "$tmp"
fi
