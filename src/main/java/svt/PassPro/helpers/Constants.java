package svt.PassPro.helpers;

public class Constants
{
    // When true, the DAOs also print the stack trace of each SQL error they log.
    public static final boolean isDebug = false;
}
