#!/usr/bin/env python3
"""Stand-in for the app's servers, which cannot be reached from here: the themes API, the mail API
(reset codes), the "more apps" links API and the country look-up. One small HTTP server on 127.0.0.1.

The app is pointed at it by the Java system property applock.server.url (e.g. http://127.0.0.1:8089);
without that property the app keeps the URLs its code names.

  GET /misc_api.php?function_id=3&app_id=ID       themes of themes.json for that app id (ResponseThemes JSON)
  GET /misc_api.php?function_id=1&app_name=..&reset_mail=..&reset_code=..
                                                   writes the mail it would send to the outbox folder and
                                                   answers {"response_code": "000"}, or "001" for a malformed address
  GET /moreapp.php?app_id=ID                       the link of moreapps.json for that app id
  GET /pep/gcc                                     the country code given by --country

Usage: python3 standin_server.py [--port 8089] [--outbox DIR] [--country US]
Port 0 picks a free port; the first line printed is "listening on 127.0.0.1:PORT".
"""
import argparse, json, os, re, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
MAIL = re.compile(r'^[^@\s]+@[^@\s]+\.[^@\s]+$')


def load(name):
    with open(os.path.join(HERE, name), encoding='utf-8') as f:
        return json.load(f)


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body, kind='application/json'):
        data = body.encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        if url.path == '/misc_api.php' and query.get('function_id') == '3':
            themes = load('themes.json').get(query.get('app_id', ''), {})
            self.answer(200, json.dumps(themes))
        elif url.path == '/misc_api.php' and query.get('function_id') == '1':
            self.answer(200, json.dumps({'response_code': self.send_mail(query)}))
        elif url.path.endswith('/moreapp.php'):
            link = load('moreapps.json').get(query.get('app_id', ''))
            self.answer(200, json.dumps({'moreapp': link}) if link else '{}')
        elif url.path == '/pep/gcc':
            self.answer(200, self.server.country, 'text/plain')
        else:
            self.answer(404, '{}')

    def send_mail(self, query):
        address = query.get('reset_mail', '')
        if not MAIL.match(address):
            return '001'
        os.makedirs(self.server.outbox, exist_ok=True)
        name = os.path.join(self.server.outbox, '%d.txt' % time.time_ns())
        # written whole under another name first, so a reader of the outbox never sees half a mail
        with open(name + '.part', 'w', encoding='utf-8') as f:
            f.write('To: %s\nApp: %s\nCode: %s\n' % (address, query.get('app_name', ''), query.get('reset_code', '')))
        os.replace(name + '.part', name)
        return '000'

    def log_message(self, fmt, *args):
        pass


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument('--port', type=int, default=8089)
    parser.add_argument('--outbox', default=os.path.join(HERE, 'outbox'))
    parser.add_argument('--country', default='US')
    args = parser.parse_args()
    server = ThreadingHTTPServer(('127.0.0.1', args.port), Handler)
    server.outbox, server.country = args.outbox, args.country
    print('listening on 127.0.0.1:%d' % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
