/* Stands in for the wallpapers server: on loopback, ?category=C gives C's wallpapers in wallpapers.txt
 * (category, id, dimensions, image) as JSON, and the images beside it under /images/ and /thumbs/. */
package server;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.StringJoiner;

public class WallpaperServer {

    public static HttpServer start(int port) throws IOException {
        Path dir = Path.of("stubs/server");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            StringJoiner json = new StringJoiner(",", "[", "]");
            for (String line : Files.readAllLines(dir.resolve("wallpapers.txt"))) {
                String[] w = line.split(",");
                if (("category=" + w[0]).equals(exchange.getRequestURI().getQuery())) {
                    json.add(String.format("{\"id\":\"%s\",\"link1\":\"%2$s/images/%3$s\",\"thumblink1\":\"%2$s/thumbs/%3$s\",\"dimensions\":\"%4$s\"}",
                            w[1], base, w[3], w[2]));
                }
            }
            byte[] body = path.matches("/(images|thumbs)/.*") ? Files.readAllBytes(dir.resolve(path.substring(8))) : json.toString().getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** On its own: java stubs/server/WallpaperServer.java PORT (0: any free port). */
    public static void main(String[] args) throws IOException {
        System.out.println("Port " + start(Integer.parseInt(args[0])).getAddress().getPort());
    }
}
