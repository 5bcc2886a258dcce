// Stands in for the fingerprint terminal, a device that is not here; it knows none of the device's
// pages and only keeps what is sent to it.
// Start: java stubs/TerminalStandIn.java PORT USERNAME PASSWORD (listens on 127.0.0.1 only)
// Every request needs Basic auth for USERNAME:PASSWORD (UTF-8), else it gets 401. A POST keeps its
// body under its path and answers 200 with how many bytes it kept. A GET answers 200 with each body
// kept under its path, in order, one to a line, or 404 when nothing was posted to that path.

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class TerminalStandIn
{
    private static final Map<String, ByteArrayOutputStream> kept = new HashMap<>();

    public static void main(String[] args) throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", TerminalStandIn::handle).setAuthenticator(new BasicAuthenticator("terminal", StandardCharsets.UTF_8)
        {
            @Override
            public boolean checkCredentials(String username, String password)
            {
                return username.equals(args[1]) && password.equals(args[2]);
            }
        });
        server.start();
        System.out.println("Terminal stand-in listening on 127.0.0.1:" + args[0]);
    }

    private static void handle(HttpExchange exchange) throws IOException
    {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] answer;
        if(exchange.getRequestMethod().equals("POST"))
        {
            byte[] body = exchange.getRequestBody().readAllBytes();
            ByteArrayOutputStream bodies = kept.computeIfAbsent(path, p -> new ByteArrayOutputStream());
            bodies.writeBytes(body);
            bodies.write('\n');
            answer = ("kept " + body.length + " bytes").getBytes(StandardCharsets.UTF_8);
        }
        else if(kept.containsKey(path))
        {
            answer = kept.get(path).toByteArray();
        }
        else
        {
            status = 404;
            answer = ("nothing was posted to " + path).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, answer.length);
        try(OutputStream out = exchange.getResponseBody())
        {
            out.write(answer);
        }
    }
}
