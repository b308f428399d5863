// Stand-in for the app's backend server (not part of the first commit).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

/**
 * Takes the insert POST of FragmentModalBottomSheetCat at /api/insert.php and appends its form
 * body, as received, as one line to a file. The app reaches it as its HTTP proxy (http.proxyHost /
 * http.proxyPort), so the request target may be absolute (http://backend.example/api/insert.php);
 * contexts match on the path either way. Listens on loopback only.
 *
 * Run: java stubs/backend/InsertServer.java [port] [file]   (defaults: 8080, backend-records.txt)
 */
public class InsertServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        final Path file = Paths.get(args.length > 1 ? args[1] : "backend-records.txt");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/insert.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String answer = "Error: cat missing";
                if (hasField(body, "cat")) {
                    Files.write(file, (body + "\n").getBytes(StandardCharsets.UTF_8),
                            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                    answer = "New record created successfully";
                }
                byte[] reply = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                exchange.sendResponseHeaders(200, reply.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply);
                }
            }
        });
        server.start();
        System.out.println("InsertServer on port " + port + ", records in " + file.toAbsolutePath());
    }

    /**
     * True when the form-urlencoded body has the field with a non-empty value.
     */
    static boolean hasField(String body, String name) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)
                    && eq < pair.length() - 1) {
                return true;
            }
        }
        return false;
    }
}
