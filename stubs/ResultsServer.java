// Stand-in for the server the app downloads its draws from: serves the draws of a JSON file at
// http://localhost:8765/results. Run: java stubs/ResultsServer.java stubs/results.json
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ResultsServer {

    public static void main(String[] args) throws Exception {
        byte[] draws = Files.readAllBytes(Paths.get(args[0]));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/results", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, draws.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(draws);
            }
        });
        server.start();
        System.out.println("Serving " + args[0] + " at http://localhost:8765/results");
    }
}
