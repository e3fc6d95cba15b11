// A stand-in for the outside web sites the app calls, for tests and the start command: it serves
// <folder>/<host>/<path> for any host and keeps the match poll of livescore.example in memory.
package web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WebStub implements HttpHandler {
    private final Path root;
    // match id -> votes for team 1, draw, team 2
    private final Map<String, int[]> counts = new HashMap<>();
    // "match device" pairs that have voted
    private final Set<String> voters = new HashSet<>();

    private WebStub(File folder) {
        // An absolute, normalised root lets the containment checks below compare like paths.
        root = folder.toPath().toAbsolutePath().normalize();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 80;
        start(new File(args[0]), port);
        System.out.println("WebStub serving " + args[0] + " on 127.0.0.1:" + port);
    }

    /** Starts the server on 127.0.0.1; call stop(0) on the result to end it. */
    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new WebStub(folder));
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        // Closing the exchange on every path, including exceptions, ends each response.
        try (ex) {
            if (!ex.getRequestMethod().equals("GET")) {
                send(ex, 405, null, new byte[0]);
                return;
            }
            // A missing Host header becomes the text "null" rather than throwing.
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            // Drops a port and case, so "LiveScore.example:8080" becomes "livescore.example".
            host = host.replaceFirst(":\\d+$", "").toLowerCase();
            String path = ex.getRequestURI().getPath();
            if (host.equals("livescore.example") && path.equals("/fifa.php")) {
                String reply = poll(query(ex.getRequestURI().getRawQuery()));
                send(ex, 200, "text/plain; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Path dir = root.resolve(host).normalize();
            Path file = dir.resolve(path.substring(1)).normalize();
            // The host folder must sit directly under root, so a host such as ".." fails. After
            // normalising, the file must stay inside that folder, so "/../x" gives 404.
            if (!root.equals(dir.getParent()) || !file.startsWith(dir) || !Files.isRegularFile(file)) {
                send(ex, 404, null, new byte[0]);
                return;
            }
            send(ex, 200, type(file.toString()), Files.readAllBytes(file));
        }
    }

    /**
     * Counts and voters change together under one lock.
     */
    private synchronized String poll(Map<String, String> q) {
        // A missing "i" is keyed as "null". A match is created on first read, so an unknown match
        // polls as "0.0.0".
        int[] votes = counts.computeIfAbsent(String.valueOf(q.get("i")), k -> new int[3]);
        String vote = q.get("r");
        if (vote == null) {
            // Reply is team 1, draw, team 2, for example "3.1.0".
            return votes[0] + "." + votes[1] + "." + votes[2];
        }
        // Each match and device pair counts once, and a repeat gets "0". The voter is recorded
        // last, so a rejected vote never marks it.
        if (!vote.matches("[012]") || q.get("i") == null || q.get("u") == null
                || !voters.add(q.get("i") + " " + q.get("u"))) {
            return "0";
        }
        votes[Integer.parseInt(vote)]++;
        return "1";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            // A limit of 2 keeps any "=" inside the value. A bare key maps to "", keys are not
            // decoded, and a later duplicate wins.
            String[] kv = pair.split("=", 2);
            q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    private static String type(String name) {
        if (name.endsWith(".html") || name.endsWith(".htm")) {
            return "text/html; charset=utf-8";
        } else if (name.endsWith(".xml")) {
            return "text/xml; charset=utf-8";
        } else if (name.endsWith(".txt")) {
            return "text/plain; charset=utf-8";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        // -1 means no body; 0 would mean a chunked body
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
