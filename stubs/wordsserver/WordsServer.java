package wordsserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the game's words server: at the address of the words server setting, on this
 * machine, it answers every request with the first line of the file it is started with, read anew
 * each time ("#letters:word,word,...").
 */
public final class WordsServer {
    private WordsServer() {
    }

    public static HttpServer start(String address, final File file) throws IOException {
        URL url = new URL(address);
        HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            byte[] line = text.split("\n", 2)[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, line.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(line);
            }
        });
        server.start();
        return server;
    }
}
