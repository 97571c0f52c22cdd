// Stand-in for the app's asset file host (the storage space behind the remote config's base_server_url, from which
// HomeActivity.downloadAnimation fetches the weather animations' zips): serves the files of one folder over HTTP on
// 127.0.0.1 at a free port, GET /<path below the folder>; anything else (no such file, a folder, outside it) is 404.
// Start: FileServer s = new FileServer(folder); s.start(); then the remote config's base_server_url = s.baseUrl(),
// s.stop() at the end.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class FileServer {
    private final File root;
    private final HttpServer http;

    public FileServer(File root) throws IOException {
        this.root = root.getCanonicalFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::answer);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The value for base_server_url, without a last '/' (the download list's data paths begin with one). */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    private void answer(HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
        boolean found = "GET".equals(exchange.getRequestMethod()) && file.isFile()
                && file.getPath().startsWith(root.getPath() + File.separator);
        byte[] body = found ? Files.readAllBytes(file.toPath()) : "Not Found".getBytes("UTF-8");
        String name = file.getName();
        exchange.getResponseHeaders().set("Content-Type", !found ? "text/plain" : name.endsWith(".zip")
                ? "application/zip" : name.endsWith(".png") ? "image/png" : "application/octet-stream");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
