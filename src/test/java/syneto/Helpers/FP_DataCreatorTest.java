/*
 * Tests FP_DataCreator's form strings and its HTTP calls against the TerminalStandIn server, which
 * @BeforeAll compiles into target/stubs and starts on a free loopback port with user admin and
 * PASSWORD. That one server serves all tests and keeps every body posted to a path, so a path's
 * page holds what each earlier test sent there.
 */
package syneto.Helpers;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import syneto.Models.FP_TerminalRelation;
import syneto.Models.Terminal;

/**
 * The HTTP jobs run against stubs/TerminalStandIn, started in this JVM so that the JVM's default
 * charset (ISO-8859-1, set in pom.xml) is not UTF-8 and a non-ASCII password is tested for real.
 */
class FP_DataCreatorTest
{
    private static final String PASSWORD = "pässwort";
    private static String ip;

    @BeforeAll
    static void startTerminalStandIn() throws Exception
    {
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", "target/stubs", "stubs/TerminalStandIn.java"));
        String port = "" + freePort();
        ip = "127.0.0.1:" + port;
        // The stub has no package and exists only as compiled class files, so a new class loader
        // loads it and reflection calls its main; main returns once the server starts, and the
        // server keeps running in this JVM.
        new URLClassLoader(new URL[] { Paths.get("target/stubs").toUri().toURL() }).loadClass("TerminalStandIn")
            .getMethod("main", String[].class).invoke(null, (Object) new String[] { port, "admin", PASSWORD });
    }

    private static int freePort() throws IOException
    {
        // Port 0 lets the system pick a free loopback port; the socket is closed on return, so the
        // port is free for the stub, or left with no listener in
        // postDataGivesOneAndLogsWhenNothingListens.
        try(ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress()))
        {
            return socket.getLocalPort();
        }
    }

    @Test
    void postDataForSaveAndDelete()
    {
        // The fifth argument is the state (1 saves, 0 deletes) and the sixth the position, which
        // fills StartFP, EndFP and ri.
        FP_TerminalRelation save = new FP_TerminalRelation(null, 12, 1, 0, 1, 5);
        FP_TerminalRelation delete = new FP_TerminalRelation(null, 12, 1, 0, 0, 5);
        assertEquals("StartFP=5&EndFP=5", FP_DataCreator.create_FP_PostData_step1(save));
        assertFalse(save.shouldDelete());
        assertEquals("ri=5&uname=u1&cardnr=&act=1&save=1&fp=1&webid=12", FP_DataCreator.create_FP_PostData_step3(save, "u1", 12));
        assertTrue(delete.shouldDelete());
        assertEquals("ri=5&del=1", FP_DataCreator.create_FP_PostData_step3(delete, "u1", 12));
    }

    @Test
    void postedFormsAreReadBackJoined()
    {
        Terminal t = new Terminal(1, ip, "door", "admin", PASSWORD);
        assertEquals(0, FP_DataCreator.postData("form", t, "StartFP=5&EndFP=5"));
        assertEquals(0, FP_DataCreator.postData("form", t, "ri=5&uname=Jörg"));
        // The stub ends each kept body with a newline, yet the expected text has none between the
        // two forms, so get_http_url joins the page's lines with no separator.
        assertEquals("StartFP=5&EndFP=5ri=5&uname=Jörg", FP_DataCreator.get_http_url("admin", PASSWORD, ip, "form"));
    }

    @Test
    void uploadFileSendsTheFile() throws IOException
    {
        Path file = Files.write(Paths.get("target/template.dat"), "template-bytes".getBytes());
        assertTrue(FP_DataCreator.uploadFile("admin", PASSWORD, ip, "upload", file.toString()));
        assertTrue(FP_DataCreator.get_http_url("admin", PASSWORD, ip, "upload").contains("template-bytes"));
    }

    @Test
    void uploadFileClosesItsConnection() throws Exception
    {
        try(ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
        {
            Future<?> terminal = Executors.newSingleThreadExecutor().submit(() -> {
                try(Socket s = server.accept())
                {
                    s.setSoTimeout(5000);
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\nok".getBytes());
                    InputStream in = s.getInputStream();
                    // Reads the request, then throws SocketTimeoutException if the client keeps the connection open.
                    while(in.read() != -1) { }
                }
                return null;
            });
            assertTrue(FP_DataCreator.uploadFile("admin", PASSWORD, "127.0.0.1:" + server.getLocalPort(), "upload", "pom.xml"));
            // get rethrows the server thread's SocketTimeoutException, wrapped, so the test fails
            // if uploadFile leaves the connection open for 5 seconds.
            terminal.get();
        }
    }

    @Test
    void wrongPasswordIsRefused()
    {
        // A refused login shows as 401 from postData, false from uploadFile and an empty string
        // from get_http_url.
        assertEquals(401, FP_DataCreator.postData("form", new Terminal(1, ip, "door", "admin", "wrong"), "a=1"));
        assertFalse(FP_DataCreator.uploadFile("admin", "wrong", ip, "upload", "pom.xml"));
        assertEquals("", FP_DataCreator.get_http_url("admin", "wrong", ip, "form"));
    }

    @Test
    void postDataGivesOneAndLogsWhenNothingListens() throws IOException
    {
        // log.txt is deleted first so the check sees only what this call logs; the port from
        // freePort has no listener, so the connection fails and postData gives 1.
        Files.deleteIfExists(Paths.get("log.txt"));
        assertEquals(1, FP_DataCreator.postData("form", new Terminal(1, "127.0.0.1:" + freePort(), "door", "admin", PASSWORD), "a=1"));
        assertTrue(Files.readString(Paths.get("log.txt")).contains("Terminal connection error"));
    }
}
