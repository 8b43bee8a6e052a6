/*
 * Stand-in for the app's channel-list server: it serves one channel-list file, as it is, at the
 * address that R.string.ServerUrl names. Tests and the README's start command run it.
 */
package channellist;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;

public class ChannelListServer {

    /** Serves the file, read again at each request, at url's path; stop(0) on the result ends it. */
    public static HttpServer start(String url, Path channelList) throws IOException {
        return start(url, 200, channelList);
    }

    /** The same, answering with the given HTTP status, as a failing server would. */
    public static HttpServer start(String url, int status, Path channelList) throws IOException {
        URI address = URI.create(url);
        HttpServer server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext(address.getPath(), exchange -> {
            byte[] body = Files.readAllBytes(channelList);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
