package versionserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's version server (app.example), which can't be reached here. It listens on
 * a port of this machine and answers GET /android/hrs/asp/ver.asp with the JSON that
 * ContextCallback reads, built from the values it is started with, and prints each request's word.
 * The app reaches it through the JVM's http.proxyHost and http.proxyPort.
 *
 * java stubs/server/versionserver/VersionServer.java PORT VERSION VERSION_CODE VERSION_SDK UPDATE_MESSAGE
 *     [APP_STATE SESSION_STATE LOAD_STATE STATE_VALUE]
 */
public class VersionServer {

    /** The query of the latest request, as it was sent. */
    public static volatile String lastQuery;

    public static void main(String[] args) throws IOException {
        String[] flags = args.length >= 9 ? new String[]{args[5], args[6], args[7], args[8]} : null;
        start(Integer.parseInt(args[0]), args[1], args[2], args[3], args[4], flags);
        System.out.println("version server on 127.0.0.1:" + args[0]);
    }

    /** Starts the server; flags are bannerState, nativeAdState, audienceBannerState and interstitialState, or null. */
    public static HttpServer start(int port, String version, String versionCode, String versionSdk,
                                   String updateMessage, String[] flags) throws IOException {
        StringBuilder json = new StringBuilder("{")
                .append(field("version", version)).append(',')
                .append(field("version_code", versionCode)).append(',')
                .append(field("version_sdk", versionSdk)).append(',')
                .append(field("update_message", updateMessage));
        if (flags != null) {
            String[] names = {"bannerState", "nativeAdState", "audienceBannerState", "interstitialState"};
            for (int i = 0; i < names.length; i++) {
                json.append(',').append(field(names[i], flags[i]));
            }
        }
        byte[] reply = json.append('}').toString().getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/android/hrs/asp/ver.asp", (HttpExchange exchange) -> {
            String query = exchange.getRequestURI().getRawQuery();
            lastQuery = query;
            String word = query != null && query.startsWith("word=") ? query.substring(5) : "";
            System.out.println("word=" + URLDecoder.decode(word, StandardCharsets.UTF_8) + " (sent as " + word + ")");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(reply);
            }
        });
        server.start();
        return server;
    }

    private static String field(String name, String value) {
        return "\"" + name + "\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
