#!/usr/bin/env bash
# Stand-in for the game's hosting, on this machine: builds the project, writes the game files
# (standin.GameFiles), serves them with python3's http.server and runs the game server stand-in
# (standin.GameServer) with the sample script, all on 127.0.0.1, then starts the client through the
# launcher stand-in with every setting pointed at them. Stops what it started when the client
# window closes.
#   bash stubs/run-local.sh                 development mode: the client from the class path
#   bash stubs/run-local.sh --jar-updater   the launcher downloads Kronix.jar and loads the client from it
# HTTP_PORT (8080), GAME_PORT (43594) and WORK (target/local: game files, logs, the player's home)
# can be set in the environment.
set -euo pipefail
cd "$(dirname "$0")/.."
HTTP_PORT=${HTTP_PORT:-8080}
GAME_PORT=${GAME_PORT:-43594}
WORK=${WORK:-target/local}
JAR_UPDATER=false
[ "${1:-}" = "--jar-updater" ] && JAR_UPDATER=true

mvn -q -B -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
JAR=$(ls target/fenrobex-client-*.jar)
CP="$JAR:$(cat target/classpath.txt)"
HOST="http://127.0.0.1:$HTTP_PORT"
mkdir -p "$WORK/home"
WORK=$(cd "$WORK" && pwd)
java -cp "$CP" standin.GameFiles "$WORK/files" "$HOST" "$JAR"

pids=()
trap 'kill "${pids[@]}" 2>/dev/null || true' EXIT
python3 -m http.server "$HTTP_PORT" --bind 127.0.0.1 --directory "$WORK/files" >"$WORK/filehost.log" 2>&1 &
pids+=($!)
java -cp "$CP" standin.GameServer "$GAME_PORT" stubs/standin/sample-script.txt </dev/null &
pids+=($!)
sleep 1

java -Duser.home="$WORK/home" \
  -Dfenrobex.useJarUpdater="$JAR_UPDATER" \
  -Dfenrobex.clientVersionUrl="$HOST/ClientVersion.txt" \
  -Dfenrobex.clientJarUrl="$HOST/Kronix.jar" \
  -Dfenrobex.useDynamicConfig=true \
  -Dfenrobex.launcherConfigUrl="$HOST/launcher-config.json" \
  -Dfenrobex.cacheLink="$HOST/cache.zip" \
  -Dfenrobex.nexVoiceSoundsUrl="$HOST/nex_voice_sounds.zip" \
  -Dfenrobex.serverHost=127.0.0.1 \
  -Dfenrobex.serverPort="$GAME_PORT" \
  -cp "$CP" net.runelite.client.RuneLite
