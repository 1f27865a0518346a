/*
 * Stand-in for the ad service (the real ad server is not part of this project and is not rebuilt).
 * A small HTTP server on 127.0.0.1 (ephemeral port) that answers the ad list and single-ad requests,
 * serves the material image, and accepts report requests. Its JSON keys are the same
 * StringDecoder.decode(...) calls the client reads (com.vivo.ad.model.*, com.vivo.mobilead.parser.*),
 * so the two stay in step. Answers are built from the request: the requested position id is echoed.
 */
package standin;

import com.ralledor.Exciting.StringDecoder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class AdServer {

    /** the stand-in's own path of the material image */
    public static final String IMAGE_PATH = "/material.png";

    private HttpServer server;
    private final AtomicInteger served = new AtomicInteger();
    private final AtomicInteger reports = new AtomicInteger();

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } catch (Exception e) {
                    send(exchange, 500, new byte[0], "text/plain");
                }
            }
        });
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** ad answers given so far */
    public int getServedCount() {
        return served.get();
    }

    /** report requests received so far */
    public int getReportCount() {
        return reports.get();
    }

    private void answer(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        if (IMAGE_PATH.equals(path)) {
            send(exchange, 200, image(), "image/png");
            return;
        }
        if (!"/".equals(path)) {
            send(exchange, 404, new byte[0], "text/plain");
            return;
        }
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equals(exchange.getRequestMethod())) {
            parseForm(new String(readAll(exchange.getRequestBody()), "UTF-8"), params);
            served.incrementAndGet();
            send(exchange, 200, adAnswer(params).toString().getBytes("UTF-8"), "application/json");
        } else {
            reports.incrementAndGet();
            send(exchange, 200, new byte[0], "text/plain");
        }
    }

    /** the answer to an ad list or single-ad request: return code 1, the ad list and the ad */
    private JSONObject adAnswer(Map<String, String> params) throws Exception {
        String positionId = params.get(StringDecoder.decode("", ""));
        JSONObject ad = ad(positionId);
        JSONObject answer = new JSONObject();
        answer.put(StringDecoder.decode("", ""), 1);
        answer.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        answer.put(StringDecoder.decode("", ""), new JSONArray().put(ad));
        answer.put(StringDecoder.decode("", ""), ad);
        return answer;
    }

    /** one ad for the position asked for, in the form AdModel reads */
    private JSONObject ad(String positionId) throws Exception {
        String image = getUrl() + IMAGE_PATH;
        JSONObject material = new JSONObject();
        material.put(StringDecoder.decode("", ""), positionId);
        material.put(StringDecoder.decode("", ""), positionId);
        material.put(StringDecoder.decode("", ""), new JSONArray().put(image));

        JSONObject app = new JSONObject();
        app.put(StringDecoder.decode("", ""), positionId);
        app.put(StringDecoder.decode("", ""), positionId);
        app.put(StringDecoder.decode("", ""), positionId);
        app.put(StringDecoder.decode("", ""), image);

        JSONObject click = new JSONObject();
        click.put(StringDecoder.decode("", ""), 1);
        click.put(StringDecoder.decode("", ""), 1);

        JSONObject ad = new JSONObject();
        ad.put(StringDecoder.decode("", ""), positionId);
        ad.put(StringDecoder.decode("", ""), positionId + "-" + served.get());
        ad.put(StringDecoder.decode("", ""), 0);
        ad.put(StringDecoder.decode("", ""), 1);
        ad.put(StringDecoder.decode("", ""), 0);
        ad.put(StringDecoder.decode("", ""), 1);
        ad.put(StringDecoder.decode("", ""), getUrl());
        ad.put(StringDecoder.decode("", ""), "");
        ad.put(StringDecoder.decode("", ""), image);
        ad.put(StringDecoder.decode("", ""), positionId);
        ad.put(StringDecoder.decode("", ""), positionId);
        ad.put(StringDecoder.decode("", ""), app);
        ad.put(StringDecoder.decode("", ""), material);
        ad.put(StringDecoder.decode("", ""), click);
        ad.put(StringDecoder.decode("", ""), new JSONObject().put(StringDecoder.decode("", ""), 1));
        ad.put(StringDecoder.decode("", ""), new JSONObject().put(StringDecoder.decode("", ""), 1));
        JSONArray trackings = new JSONArray();
        for (int type = 1; type <= 4; type++) {
            trackings.put(new JSONObject().put(StringDecoder.decode("", ""), type)
                    .put(StringDecoder.decode("", ""), getUrl() + "/?" + type));
        }
        ad.put(StringDecoder.decode("", ""), trackings);
        return ad;
    }

    private static byte[] image() throws IOException {
        BufferedImage img = new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 2; y++) {
                img.setRGB(x, y, 0x3366CC);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) throws Exception {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }
}
