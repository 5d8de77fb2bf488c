#!/usr/bin/env python3
"""Stand-in for the app's API server, which can't be had here: serves the endpoints that
ApiService calls, for the users and activities in api_data.json, on localhost.

    python3 stubs/api_server.py [port]      (port 8080 by default, as api_base_url says)

Submitted third-party data is kept in memory while the server runs.
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "api_data.json")) as f:
    DATA = json.load(f)
USERS = {user["token"]: user for user in DATA["users"]}
SUBMITTED = {}  # token -> {item name: the submitted form}


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, body):
        data = json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def handle_request(self, path, form):
        if path == "/activity/list":
            return 200, DATA["activities"]
        user = USERS.get(form.get("token"))
        if user is None:
            return 401, {"error": "unknown token"}
        submitted = SUBMITTED.setdefault(user["token"], {})
        if path == "/coupon/list":
            return 200, user["coupons"]
        if path == "/user/personal-info":
            return 200, {"fullName": user["fullName"], "credentialNo": user["ktpNo"]}
        if path == "/third-party/list":
            return 200, [dict(item, isChecked=item["name"] in submitted) for item in user["thirdPartyData"]]
        if path == "/third-party/submit" and self.command == "POST":
            names = [item["name"] for item in user["thirdPartyData"]]
            name = next((n for n in names if n.lower() == form.get("dataType", "").lower()), None)
            if name is None or not form.get("taskId"):
                return 400, {"error": "unknown data type or no task id"}
            submitted[name] = form
            return 200, {}
        return 404, {"error": "no such endpoint"}

    def serve(self, body=""):
        url = urlsplit(self.path)
        form = {key: values[0] for key, values in parse_qs(url.query + "&" + body).items()}
        self.answer(*self.handle_request(url.path, form))

    def do_GET(self):
        self.serve()

    def do_POST(self):
        self.serve(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode())


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print(f"API server stand-in on http://localhost:{port}/")
    ThreadingHTTPServer(("localhost", port), Handler).serve_forever()
