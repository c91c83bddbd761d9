// Stand-in for the video feed server, which can't be had here. It answers the app's three feeds from the
// records.txt of a data folder, one record a line: category<*>trending (1 or 0)<*>the fields the app reads.
// Any other path serves the file of that folder named by its last part. It makes itself this JVM's HTTP proxy,
// so that the app's addresses reach it as they are written.
package videofeed;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FeedServer {
    public static HttpServer start(File data, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            String file = uri.getPath().substring(uri.getPath().lastIndexOf('/') + 1);
            byte[] body = null;
            if (file.equals("Tamil_Trending.php")) {
                body = feed(data, null);
            } else if (file.equals("Tamil_New_V1.php")) {
                body = feed(data, param(uri.getQuery(), "CATEGORY"));
            } else if (file.equals("Tamil_Meme_V1.php")) {
                body = feed(data, "meme");
            } else if (new File(data, file).isFile()) {
                body = Files.readAllBytes(new File(data, file).toPath());
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    // the records of a category, or the trending ones where it is null, joined as the app reads them
    static byte[] feed(File data, String category) throws IOException {
        StringBuilder answer = new StringBuilder();
        for (String line : Files.readAllLines(new File(data, "records.txt").toPath())) {
            String[] f = line.split("<\\*>", 3);
            if (f.length == 3 && (category == null ? f[1].equals("1") : f[0].equals(category))) {
                answer.append(answer.length() > 0 ? "<**>" : "").append(f[2]);
            }
        }
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    static String param(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
        }
        return "";
    }
}
