/*
 * Carries one stored fingerprint template with its id, owner name and declared size, and checks
 * whether the template bytes are usable. Equality and hashing use only id.
 */
package syneto.Models;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;

public class Fingerprint implements Serializable 
{
    private Integer id;
    private String userName;
    private byte[] template;
    private Integer template_size;
    
    public Fingerprint(Integer id, String userName, byte[] template, Integer template_size)
    {
        this.id = id;
        this.userName = userName;
        this.template = template;
        this.template_size = template_size;
    }

    public Integer getId() 
    {
        return id;
    }

    public String getUserName() 
    {
        return userName;
    }

    public InputStream getTemplate() 
    {
        // Each call wraps the held array in a new stream starting at byte 0, so every read sees
        // the whole template.
        return new ByteArrayInputStream(this.template);
    }

    public void setUserName(String userName) 
    {
        this.userName = userName;
    }
    
    public Integer getTemplate_size() 
    {
        return template_size;
    }

    @Override
    public int hashCode() 
    {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) 
    {
        if (!(object instanceof Fingerprint)) {
            return false;
        }
        Fingerprint other = (Fingerprint)object;
        return (this.id != null || other.id == null) && (this.id == null || this.id.equals(other.id));
    }

    @Override
    public String toString() 
    {
        return "terminalsync.Models.Fingerprint[ id=" + id + " ]";
    }

    public boolean isTemplateValid()
    {
        boolean retVal = false;
        // Valid only when the declared size is exactly 1056 and not every byte checked is 0xFF, so
        // a size of 1055 fails at once.
        if(this.template_size == 1056) { retVal = (generateByteArrayHash_method_AND(this.template) != -1); }
        return retVal;
    }
    
    private byte generateByteArrayHash_method_AND(byte[] b)
    {
        byte retVal = -1;
        // retVal starts with all bits set and keeps only bits present in every byte: bytes {0xFF,
        // 0x7F} give 0x7F, while an empty array leaves -1, which counts as invalid.
        final int length = (b.length < 1056) ? b.length : 1056;
        for(int i = 0; i < length; i++)
        {
            retVal = (byte)(b[i] & retVal);
        }
        return retVal;
    }
}
