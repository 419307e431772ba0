/*
 * Stand-in for the app's API server (the hosts in com.dalrivex.constants.HttpConstants), which
 * can't be had. A plain JDK HTTP server: each request path is answered with the JSON file at that
 * path in the data folder (".json" added when the path has no such file), "not found" (404)
 * otherwise. Every request's method, host, path and body is logged to standard output.
 *
 * Run: java stubs/api-server/ApiServer.java <port> <data-folder>
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ApiServer {

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java ApiServer.java <port> <data-folder>");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        Path root = Paths.get(args[1]).toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, root));
        server.start();
        System.out.println("api stand-in on 127.0.0.1:" + port + ", data " + root);
        System.out.flush();
    }

    private static void answer(HttpExchange exchange, Path root) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        Path file = find(root, path);
        int code = file == null ? 404 : 200;
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host")
                + path + (body.isEmpty() ? "" : " " + body) + " -> " + code);
        System.out.flush();
        byte[] reply = file == null ? "not found".getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", file == null ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The file for a request path, inside the data folder only. */
    private static Path find(Path root, String path) {
        Path exact = root.resolve(path.replaceFirst("^/+", "")).normalize();
        if (!exact.startsWith(root)) {
            return null;
        }
        if (Files.isRegularFile(exact)) {
            return exact;
        }
        Path json = Paths.get(exact + ".json");
        return Files.isRegularFile(json) ? json : null;
    }
}
