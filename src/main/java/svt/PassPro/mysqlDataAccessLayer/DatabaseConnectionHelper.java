package svt.PassPro.mysqlDataAccessLayer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ResourceBundle;

/**
 * Opens connections to the database that database.properties names (url, user, password).
 */
public class DatabaseConnectionHelper
{
    private static final DatabaseConnectionHelper instance = new DatabaseConnectionHelper();
    private final ResourceBundle settings = ResourceBundle.getBundle("database");

    public static DatabaseConnectionHelper getInstance()
    {
        return instance;
    }

    /**
     * Opens a new connection on each call; the caller closes it.
     */
    public Connection getConnection() throws SQLException
    {
        return DriverManager.getConnection(settings.getString("url"), settings.getString("user"), settings.getString("password"));
    }
}
