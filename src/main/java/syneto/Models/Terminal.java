package syneto.Models;

import java.io.Serializable;

/**
 * A fingerprint terminal as read from the terminals table; ip may carry a port.
 */
public class Terminal implements Serializable
{
    private Integer id;
    private String ip;
    private String name;
    private String username;
    private String password;

    public Terminal(Integer id, String ip, String name, String username, String password)
    {
        this.id = id;
        this.ip = ip;
        this.name = name;
        this.username = username;
        this.password = password;
    }

    public String getIp() 
    {
        return ip;
    }

    public String getUsername() 
    {
        return username;
    }

    public String getPassword() 
    {
        return password;
    }
}
