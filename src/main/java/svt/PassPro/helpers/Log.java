package svt.PassPro.helpers;

import java.io.FileWriter;
import java.io.IOException;
import java.time.LocalDateTime;

/**
 * Appends timestamped lines to log.txt in the working directory.
 */
public class Log
{
    private static final String FILE_NAME = "log.txt";

    public static void logToFile_error(String message)
    {
        write("ERROR", message);
    }

    public static void logToFile_notification(String message)
    {
        write("NOTIFICATION", message);
    }

    private static synchronized void write(String kind, String message)
    {
        try(FileWriter writer = new FileWriter(FILE_NAME, true))
        {
            writer.write(LocalDateTime.now().withNano(0) + " " + kind + ": " + message + System.lineSeparator());
        }
        catch (IOException ex)
        {
            // A log that cannot be written is not reported to its caller.
        }
    }
}
