#!/usr/bin/env python3
# A small stand-in for the app's update feed, for runs on this machine: it serves the folder given on
# the command line (updates/development.json and the APK it names under artifacts/) on
# http://127.0.0.1:PORT (default 8080). Point the app at it by setting "feed-bases" in the
# "app-updates" preferences to that address; the app then contacts no other host.
# Usage: stubs/update-feed.py FOLDER [PORT]
import functools, http.server, sys

handler = functools.partial(http.server.SimpleHTTPRequestHandler, directory=sys.argv[1])
port = int(sys.argv[2]) if len(sys.argv) > 2 else 8080
http.server.ThreadingHTTPServer(("127.0.0.1", port), handler).serve_forever()
