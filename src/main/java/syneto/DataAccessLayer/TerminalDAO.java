/*
 * Fetches a single terminal by id and maps its IP, name and login credentials into a Terminal. The
 * query matches only rows with deleted = 0 and terminal_type = 2, so an existing id outside those
 * filters yields null just like a missing one. SQL errors are logged and also yield null.
 */
package syneto.DataAccessLayer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import svt.PassPro.helpers.Constants;
import svt.PassPro.helpers.Log;
import svt.PassPro.mysqlDataAccessLayer.DatabaseConnectionHelper;

import syneto.Models.Terminal;

public class TerminalDAO
{
    public Terminal getTerminal(Integer terminalId)
    {
        Terminal t = null;
        try(Connection connection = DatabaseConnectionHelper.getInstance().getConnection())
        {
            String query = 
            		"SELECT * FROM terminals\n" + 
            		"WHERE id = ? AND deleted = 0 AND terminal_type = 2";
            try(PreparedStatement statement = connection.prepareStatement(query))
            {
                // A null terminalId fails here on unboxing, outside the SQLException catch.
                statement.setInt(1, terminalId);
                try(ResultSet resultSet = statement.executeQuery())
                {
                    if(resultSet.next())
                    {
                        t = new Terminal(resultSet.getInt("id"), resultSet.getString("ip"),
                            resultSet.getString("name"), resultSet.getString("username"),
                            resultSet.getString("password"));
                    }
                }
            }
        }
        catch (SQLException ex) 
        { 
            Log.logToFile_error("Method: TerminalDAO.getTerminal; Error:" + ex.getMessage());
            if (Constants.isDebug) { ex.printStackTrace(); }
        }
        return t;
    }
}
