#!/usr/bin/env bash
# Stand-in (stubs/) for the app's remote config server: a plain static file server on this
# machine, at the address of the server_url setting, serving the editable JSON file
# demo-user/JsonServerNew/db while the command given runs. Usage: serve.sh COMMAND...
cd "$(dirname "$0")" || exit 1
python3 -m http.server 8000 --bind 127.0.0.1 >/dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
sleep 1
cd ../.. && "$@"
