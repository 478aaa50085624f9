#!/usr/bin/env bash
# Local backends of the app, on loopback only, for development, tests and CI:
#   PostgreSQL 15 (Debian) on 127.0.0.1:5433, data in $EVCL_BACKEND_DIR/pgdata
#   Parse Server (npm parse-server) on http://127.0.0.1:1337/parse
#   stand-in server stubs/backend (company API, Passport, payment, TomTom, Mapbox, Socket.IO)
#   on http://127.0.0.1:8090
# Usage: backend/run.sh start|stop|reset|status   (idempotent; logs in $EVCL_BACKEND_DIR)
set -euo pipefail

HERE=$(cd "$(dirname "$0")" && pwd)
ROOT=$(dirname "$HERE")
RUN=${EVCL_BACKEND_DIR:-/tmp/evcl-backend}
PGBIN=${PGBIN:-/usr/lib/postgresql/15/bin}
PGDATA=$RUN/pgdata
PGPORT=${EVCL_PG_PORT:-5433}
PARSE_PORT=${PARSE_PORT:-1337}
STUB_PORT=${STUB_PORT:-8090}
export PARSE_PORT STUB_PORT
export PARSE_DATABASE_URI=${PARSE_DATABASE_URI:-postgres://postgres@127.0.0.1:$PGPORT/evcl}
export PARSE_SERVER_LOGS_FOLDER=$RUN/parse-logs

as_pg() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }
say() { echo "[backend] $*"; }

# npm ci when the lock file changed since the last install (or nothing is installed yet).
npm_install() {
  local dir=$1 mark=$1/node_modules/.evcl-lock
  if [ ! -f "$mark" ] || ! cmp -s "$dir/package-lock.json" "$mark"; then
    say "npm ci in ${dir#$ROOT/}"
    (cd "$dir" && npm ci --no-audit --no-fund --loglevel=error >"$RUN/npm-$(basename "$dir").log" 2>&1) \
      || { cat "$RUN/npm-$(basename "$dir").log"; exit 1; }
    cp "$dir/package-lock.json" "$mark"
  fi
}

pg_running() { [ -f "$PGDATA/PG_VERSION" ] && as_pg "$PGBIN/pg_ctl" -D "$PGDATA" status >/dev/null 2>&1; }

pg_start() {
  if [ ! -x "$PGBIN/initdb" ]; then
    say "installing PostgreSQL 15"
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql-15 >/dev/null
  fi
  if [ ! -f "$PGDATA/PG_VERSION" ]; then
    say "initdb $PGDATA"
    mkdir -p "$PGDATA" && chown postgres:postgres "$PGDATA" 2>/dev/null || true
    as_pg "$PGBIN/initdb" -D "$PGDATA" -U postgres --auth=trust -E UTF8 --locale=C.UTF-8 >"$RUN/initdb.log" 2>&1 \
      || { cat "$RUN/initdb.log"; exit 1; }
  fi
  if ! pg_running; then
    say "starting PostgreSQL on 127.0.0.1:$PGPORT"
    as_pg "$PGBIN/pg_ctl" -D "$PGDATA" -l "$PGDATA/server.log" -w -t 60 \
      -o "-p $PGPORT -k $PGDATA -c listen_addresses=127.0.0.1" start >/dev/null \
      || { cat "$PGDATA/server.log"; exit 1; }
  fi
  as_pg "$PGBIN/psql" -h 127.0.0.1 -p "$PGPORT" -U postgres -tAc "SELECT 1 FROM pg_database WHERE datname='evcl'" | grep -q 1 \
    || as_pg "$PGBIN/createdb" -h 127.0.0.1 -p "$PGPORT" -U postgres evcl
}

alive() { local f=$RUN/$1.pid; [ -f "$f" ] && kill -0 "$(cat "$f")" 2>/dev/null; }
answers() { curl -fsS -m 2 -o /dev/null "$1" 2>/dev/null; }

# node_start NAME SCRIPT URL: start SCRIPT with node unless URL already answers, then wait for it.
node_start() {
  local name=$1 script=$2 url=$3
  if ! answers "$url"; then
    if ! alive "$name"; then
      say "starting $name"
      (cd "$RUN" || exit 1; nohup node "$script" >>"$RUN/$name.log" 2>&1 & echo $! >"$RUN/$name.pid")
    fi
    for _ in $(seq 1 120); do
      answers "$url" && break
      alive "$name" || { tail -n 40 "$RUN/$name.log"; say "$name exited"; exit 1; }
      sleep 0.5
    done
    answers "$url" || { tail -n 40 "$RUN/$name.log"; say "$name did not answer $url"; exit 1; }
  fi
  say "$name up: $url"
}

node_stop() {
  local name=$1 f=$RUN/$1.pid pid
  [ -f "$f" ] || return 0
  pid=$(cat "$f")
  if kill -0 "$pid" 2>/dev/null && grep -q "$2" "/proc/$pid/cmdline" 2>/dev/null; then
    kill "$pid"
    for _ in $(seq 1 20); do kill -0 "$pid" 2>/dev/null || break; sleep 0.25; done
    kill -9 "$pid" 2>/dev/null || true
    say "stopped $name"
  fi
  rm -f "$f"
}

start() {
  mkdir -p "$RUN" "$PARSE_SERVER_LOGS_FOLDER" && chmod 755 "$RUN"
  npm_install "$HERE/parse"
  npm_install "$ROOT/stubs/backend"
  pg_start
  node_start parse "$HERE/parse/index.js" "http://127.0.0.1:$PARSE_PORT/parse/health"
  node_start stub "$ROOT/stubs/backend/server.js" "http://127.0.0.1:$STUB_PORT/health"
}

stop() {
  node_stop stub stubs/backend/server.js
  node_stop parse parse/index.js
  if pg_running; then as_pg "$PGBIN/pg_ctl" -D "$PGDATA" -m fast -w stop >/dev/null; say "stopped PostgreSQL"; fi
}

status() {
  local rc=0
  if pg_running; then say "PostgreSQL: running on 127.0.0.1:$PGPORT"; else say "PostgreSQL: stopped"; rc=3; fi
  if answers "http://127.0.0.1:$PARSE_PORT/parse/health"; then say "parse: up"; else say "parse: down"; rc=3; fi
  if answers "http://127.0.0.1:$STUB_PORT/health"; then say "stub: up"; else say "stub: down"; rc=3; fi
  return $rc
}

case "${1:-}" in
  start) start ;;
  stop) stop ;;
  reset) stop; rm -rf "$PGDATA"; say "database removed"; start ;;
  status) status ;;
  *) echo "usage: $0 start|stop|reset|status" >&2; exit 2 ;;
esac
