// Stand-in for the ad server (adservice.example), which can't be had here. From the project's root:
// java stubs/adserver/AdServer.java -- listens on 127.0.0.1:80; getallads.php answers from apps.txt.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class AdServer {
    static final Path DIR = Path.of("stubs/adserver");
    public static HttpServer server;

    public static void main(String[] args) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/prank_adservice/getallads.php", AdServer::getAllAds);
        server.createContext("/prank_adservice/icons/", exchange ->
                send(exchange, Files.readAllBytes(DIR.resolve(exchange.getRequestURI().getPath().substring(17)))));
        server.start();
    }

    // Every app of apps.txt but the one whose packagename is posted; success 0 when none is left.
    static void getAllAds(HttpExchange exchange) throws IOException {
        String query = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String packagename = query.startsWith("packagename=") ? URLDecoder.decode(query.substring(12), StandardCharsets.UTF_8) : "";
        List<String> data = new ArrayList<>();
        for (String line : Files.readAllLines(DIR.resolve("apps.txt"))) {
            String[] app = line.split("\t");
            if (!packagename.isEmpty() && !app[1].equals(packagename)) {
                data.add(String.format("{\"app_name\":\"%s\",\"package_name\":\"%s\",\"app_icon\":\"http://%s/prank_adservice/%s\"}",
                        app[0], app[1], exchange.getRequestHeaders().getFirst("Host"), app[2]));
            }
        }
        send(exchange, (data.isEmpty() ? "{\"success\":0}" : "{\"success\":1,\"data\":[" + String.join(",", data) + "]}").getBytes());
    }

    static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
