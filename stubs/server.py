# Stand-in for the app's ranking server (distro-feeds.example, distrolist.example) and the
# news sites' plain-http RSS feeds, for local runs through the JVM proxy setting
# (http.proxyHost=127.0.0.1, http.proxyPort=<port>). Not the real servers.
# Usage: python3 stubs/server.py [port]   (default 0 = a free port)
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlsplit

HERE = Path(__file__).resolve().parent
DATA = HERE / "distros.json"
FEEDS = HERE / "feeds"


def load_by_hits():
    distros = json.loads(DATA.read_text(encoding="utf-8"))
    return sorted(distros, key=lambda d: d["hits"], reverse=True)


class Handler(BaseHTTPRequestHandler):
    def send_body(self, status, ctype, body):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def send_json(self, value):
        self.send_body(200, "application/json", json.dumps(value).encode("utf-8"))

    def not_found(self):
        self.send_body(404, "text/plain; charset=utf-8", b"Not Found\n")

    def do_GET(self):
        url = urlsplit(self.path)
        host = (url.hostname or self.headers.get("Host", "")).split(":")[0].lower()
        route = (host, url.path)
        if route == ("distro-feeds.example", "/app/topten.php"):
            self.send_json([{"title": d["title"], "text": d["text"], "url": d["image"]}
                            for d in load_by_hits()[:10]])
        elif route == ("distro-feeds.example", "/app/topfifty.php"):
            self.send_json([{"title": d["title"], "id": str(d["id"])}
                            for d in load_by_hits()[:50]])
        elif route == ("distrolist.example", "/app/distro.php"):
            wanted = parse_qs(url.query).get("id", [""])[0]
            match = [d for d in load_by_hits() if str(d["id"]) == wanted]
            if not match:
                return self.not_found()
            d = match[0]
            self.send_json([{"title": d["title"], "text": d["text"],
                             "url": d["image"], "distropost": d["post"]}])
        else:
            self.serve_feed(host, url.path)

    def serve_feed(self, host, path):
        root = FEEDS.resolve()
        target = (root / host / path.lstrip("/")).resolve()
        if not host or not target.is_relative_to(root) or not target.is_file():
            return self.not_found()
        self.send_body(200, "application/rss+xml", target.read_bytes())

    def do_CONNECT(self):
        self.send_error(501, "https is not served by this stub")


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 0
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print(f"listening on {server.server_address[1]}", flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
