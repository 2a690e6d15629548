#!/bin/bash
# Starts the app under Robolectric (src/test/java/avm/androiddukkan/hsn/Baslat.java) with the
# version-server replacement (stubs/server/versionserver/VersionServer.java) answering on 127.0.0.1:$PORT, which
# the app reaches as app.example through the JVM's proxy setting.
#   bash run.sh                     MainActivity, the server answers the installed version
#   VERSION=1.1 bash run.sh         the server answers a newer version: the update dialog shows
#   bash run.sh -Dbaslat=AnaMenu    AnaMenu by an explicit intent
#   bash run.sh -Dlaunches=10       the 10th launch, which shows the native ad
set -euo pipefail
cd "$(dirname "$0")"
PORT=${PORT:-8089}
java stubs/server/versionserver/VersionServer.java "$PORT" "${VERSION:-1.0}" "${VERSION_CODE:-1}" "${VERSION_SDK:-21}" \
    "${UPDATE_MESSAGE:-Yeni sesler eklendi.}" 1 1 1 1 &
SERVER=$!
trap 'kill $SERVER' EXIT
sleep 2
mvn -q -B test -Dtest=Baslat -Dsurefire.failIfNoSpecifiedTests=false \
    -Dbaslat.args="-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=$PORT $*"
