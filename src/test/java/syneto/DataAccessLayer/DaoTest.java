/*
 * Tests FingerpintDAO and TerminalDAO against the database that database.properties names. Setup
 * builds the tables from schema.sql and clears ids 901 to 903. Each test then inserts rows through
 * sql, which opens one connection per statement, and checks what the DAOs read back.
 */
package syneto.DataAccessLayer;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import svt.PassPro.mysqlDataAccessLayer.DatabaseConnectionHelper;

import syneto.Models.Fingerprint;
import syneto.Models.Terminal;

class DaoTest
{
    private static void sql(String query, Object... values) throws Exception
    {
        try(Connection connection = DatabaseConnectionHelper.getInstance().getConnection();
            PreparedStatement statement = connection.prepareStatement(query))
        {
            // JDBC parameters count from 1, so values[0] binds to the first ?.
            for(int i = 0; i < values.length; i++) { statement.setObject(i + 1, values[i]); }
            statement.execute();
        }
    }

    @BeforeAll
    static void createTables() throws Exception
    {
        String schema = new String(DaoTest.class.getResourceAsStream("/schema.sql").readAllBytes(), StandardCharsets.UTF_8);
        // Statements are split at every semicolon, so schema.sql may use one only to end a
        // statement; the blank piece after the last one is skipped.
        for(String statement : schema.split(";"))
        {
            if(!statement.isBlank()) { sql(statement); }
        }
        // Clearing the test ids first lets the inserts below run again against rows left by an
        // earlier run.
        sql("DELETE FROM workers WHERE id IN (901, 902)");
        sql("DELETE FROM templates_fpc WHERE id IN (901, 902, 903)");
        sql("DELETE FROM terminals WHERE id IN (901, 902, 903)");
    }

    @Test
    void getFingerpintJoinsWorkerName() throws Exception
    {
        byte[] tpl = {1, 2, 3};
        sql("INSERT INTO workers (id, name) VALUES (?, ?)", 901, "Ana");
        // Worker 902 is never inserted, so template 902 is still read but with a null user name.
        sql("INSERT INTO templates_fpc (id, w_id, tpl, tpl_size) VALUES (?, ?, ?, ?), (?, ?, ?, ?)", 901, 901, tpl, 3, 902, 902, tpl, 3);

        Fingerprint fp = new FingerpintDAO().getFingerpint(901);
        assertEquals(901, fp.getId());
        assertEquals("Ana", fp.getUserName());
        assertEquals(3, fp.getTemplate_size());
        assertArrayEquals(tpl, fp.getTemplate().readAllBytes());
        // A second read must give all three bytes again, not a stream already read to its end.
        assertArrayEquals(tpl, fp.getTemplate().readAllBytes());
        assertNull(new FingerpintDAO().getFingerpint(902).getUserName());
        assertNull(new FingerpintDAO().getFingerpint(903));
    }

    @Test
    void getTerminalOnlyActiveOfTypeTwo() throws Exception
    {
        String insert = "INSERT INTO terminals (id, ip, name, username, password, deleted, terminal_type) VALUES (?, ?, ?, ?, ?, ?, ?)";
        // The three terminals differ only in deleted and terminal_type; only 901, active and of
        // type 2, is returned.
        sql(insert, 901, "127.0.0.1:8089", "door", "admin", "secret", 0, 2);
        sql(insert, 902, "127.0.0.1:8089", "door", "admin", "secret", 1, 2);
        sql(insert, 903, "127.0.0.1:8089", "door", "admin", "secret", 0, 1);

        Terminal t = new TerminalDAO().getTerminal(901);
        assertEquals("127.0.0.1:8089", t.getIp());
        assertEquals("admin", t.getUsername());
        assertEquals("secret", t.getPassword());
        assertNull(new TerminalDAO().getTerminal(902));
        assertNull(new TerminalDAO().getTerminal(903));
    }
}
