/*
 * Each request is recorded on the server's handler thread into synchronized lists that tests read
 * back through getPaths and getBodies, so start must run before getUrl, and stop shuts down
 * without delay and leaves the recorded lists in place for a later start.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A STAND-IN for the game-service library's stats server, which cannot be had: an HTTP server on
 * 127.0.0.1 with an ephemeral port that records each request's path and body and answers 200 "{}".
 * Point the library at it with the system property {@code stats.server.url} = {@link #getUrl()}.
 */
public class StatsServer {

    private HttpServer server;
    private final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> bodies = Collections.synchronizedList(new ArrayList<String>());

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
                paths.add(exchange.getRequestURI().getPath());
                bodies.add(body.toString("UTF-8"));
                byte[] answer = "{}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<String> getPaths() {
        return paths;
    }

    public List<String> getBodies() {
        return bodies;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
