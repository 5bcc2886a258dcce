/*
 * Loads one fingerprint template row by id from templates_fpc, joining workers to attach the
 * worker's name, and wraps it in a Fingerprint. The connection, statement and result set are each
 * closed by try-with-resources. An SQLException is logged, with a stack trace in debug mode, and
 * gives a null result, the same as an unknown id.
 */
package syneto.DataAccessLayer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import svt.PassPro.helpers.Constants;
import svt.PassPro.helpers.Log;
import svt.PassPro.mysqlDataAccessLayer.DatabaseConnectionHelper;

import syneto.Models.Fingerprint;

public class FingerpintDAO
{
    public Fingerprint getFingerpint(Integer templ_id)
    {
        Fingerprint fp = null;
        try(Connection connection = DatabaseConnectionHelper.getInstance().getConnection())
        {
            String query = 
                "SELECT c.id as templ_id, c.w_id as workerId, c.tpl as template, w.name as workerName, c.tpl_size as tpl_size FROM templates_fpc as c \n" +
                "LEFT JOIN workers as w ON c.w_id = w.id \n" + 
                "WHERE c.id = ? \n";
            try(PreparedStatement statement = connection.prepareStatement(query))
            {
                // templ_id is unboxed here, so a null argument throws NullPointerException, which
                // the SQLException catch does not handle.
                statement.setInt(1, templ_id);
                try(ResultSet resultSet = statement.executeQuery())
                {
                    if(resultSet.next())
                    {
                        fp = new Fingerprint(resultSet.getInt("templ_id"), resultSet.getString("workerName"),
                            resultSet.getBytes("template"), resultSet.getInt("tpl_size"));
                    }
                }
            }
        }
        catch (SQLException ex) 
        { 
            Log.logToFile_error("Method: FingerpintDAO.getFingerpint; Error:" + ex.getMessage());
            if (Constants.isDebug) { ex.printStackTrace(); }
        }
        return fp;
    }
}
