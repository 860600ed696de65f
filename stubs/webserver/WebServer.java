/*
 * STAND-IN for the app's web server at 203.0.113.10, run on 127.0.0.1. It answers the three kinds
 * of request the app makes:
 *   /dbphp/FILE                          the files in stubs/webserver/dbphp (subject and prasang lists)
 *   /granthamrut/App_Storage/Vachan/FILE the app's own vachanamrut pages (src/main/assets/vachanamruts)
 *   /SearchApi/api/vato?word=W           the chapter pages (src/main/assets/html/chapterN/VATID.html)
 *                                        whose text holds W, ignoring case, as searchvato items
 * Paths are taken from the working directory, the project's root. Start it with start(port), or
 * with main(port), and point the app at it with -Dswaminivato.server=127.0.0.1:PORT.
 */
package webserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public final class WebServer {

    private WebServer() {
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/dbphp/", exchange -> sendFile(exchange, "stubs/webserver/dbphp"));
        server.createContext("/granthamrut/App_Storage/Vachan/", exchange -> sendFile(exchange, "src/main/assets/vachanamruts"));
        server.createContext("/SearchApi/api/vato", WebServer::search);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("web server stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Sends the file named by the last path segment of the request from folder, or 404. */
    private static void sendFile(HttpExchange exchange, String folder) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = file.getName().endsWith(".json") ? "application/json" : "text/html; charset=utf-8";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void search(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String word = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("word=")) {
                word = URLDecoder.decode(pair.substring(5), "UTF-8").toLowerCase(Locale.ROOT);
            }
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (int chapter = 1; chapter <= 16; chapter++) {
            File[] pages = new File("src/main/assets/html/chapter" + chapter).listFiles();
            if (pages == null) {
                continue;
            }
            Arrays.sort(pages);
            for (File page : pages) {
                Document document = Jsoup.parse(page, "UTF-8");
                if (!document.body().text().toLowerCase(Locale.ROOT).contains(word)) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", found.size() + 1);
                item.put("chid", chapter);
                item.put("chname", "Prakaran " + chapter);
                item.put("vatid", Integer.parseInt(page.getName().replace(".html", "")));
                item.put("vattitle", document.title());
                item.put("vathtml", page.getName());
                item.put("vattags", "");
                found.add(item);
            }
        }
        send(exchange, 200, "application/json", new Gson().toJson(found).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
