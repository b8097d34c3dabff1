// Stand-in for the publishers' feed and image servers and the subscription server: one local
// server that the JVM's http.proxyHost/http.proxyPort point every plain-http request at.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

/**
 * Serves root/<host>/<path> (root/<host>/<path>?<query> when that file exists; a path ending in
 * "/" reads <path>index.xml) and answers www.newsapp.example/subscribe.php from the emails seen
 * since start.
 */
public class NewsServer {

    private final HttpServer server;
    private final File root;
    private final Set<String> emails = new HashSet<>();

    private NewsServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static NewsServer start(File root) throws IOException {
        return new NewsServer(root);
    }

    /** The setting newsplaza.stub.root, else stubs/www under the working directory. */
    public static File defaultRoot() {
        return new File(System.getProperty("newsplaza.stub.root", "stubs/www")).getAbsoluteFile();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        // Through the proxy setting the request line carries the host; otherwise the Host header.
        String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host").split(":")[0];
        String path = uri.getPath(), query = uri.getRawQuery();
        if (host.equals("www.newsapp.example") && path.equals("/subscribe.php")) {
            String email = "";
            for (String pair : query == null ? new String[0] : query.split("&"))
                if (pair.startsWith("email=")) email = URLDecoder.decode(pair.substring(6), "UTF-8");
            boolean isNew;
            synchronized (emails) {
                isNew = emails.add(email);
            }
            send(ex, HttpURLConnection.HTTP_OK, "text/plain; charset=utf-8", (isNew ? "Message has been sent" : "Account already exists").getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.endsWith("/")) path += "index.xml";
        File file = new File(root, host + path);
        if (query != null && new File(root, host + path + "?" + query).isFile()) file = new File(root, host + path + "?" + query);
        if (!file.isFile()) {
            send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type;
        switch (path.substring(path.lastIndexOf('.') + 1)) {
            case "xml": case "rss": case "cms": case "php": case "html": type = "text/xml; charset=utf-8"; break;
            // Images go out untyped: the JVM's URL.getContent() turns an image/* reply into an
            // ImageProducer, where Android (and ImageDownloadTask) gets the InputStream.
            default: type = "application/octet-stream";
        }
        send(ex, HttpURLConnection.HTTP_OK, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
