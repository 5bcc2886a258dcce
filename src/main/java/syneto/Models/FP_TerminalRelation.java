/*
 * Holds one link between a fingerprint template and a terminal: the slot it occupies there, the
 * relation's state and the template's correct state, which decides whether a sync writes or
 * deletes that slot. Identity rests on id alone, so collections treat two relations with the same
 * id as one entry, whatever their other fields hold.
 */
package syneto.Models;

import java.io.Serializable;

public class FP_TerminalRelation implements Serializable
{
    private Integer id;
    private Integer templateId;
    private Integer tId;
    //workerTerminalRelation state
    private Integer state;
    //template correct state
    private Integer correctState;
    private Integer position_in_terminal;

    /**
     * id is taken as an Integer and may be null. The other values arrive as ints and are boxed, so
     * their getters return null only if a setter later stores one.
     */
    public FP_TerminalRelation(Integer id, int templateId, int tId, int state, int correctState, int position_in_terminal) 
    {
        this.id = id;
        this.templateId = templateId;
        this.tId = tId;
        this.state = state;
        this.correctState = correctState;
        this.position_in_terminal = position_in_terminal;
    }

    public Integer getId() {
        return id;
    }

    public Integer getTemplateId() {
        return templateId;
    }

    public Integer getTerminalId() 
    {
        return tId;
    }

    public Integer getState() {
        return state;
    }

    public Integer getCorrectState() {
        return correctState;
    }
    
    public Integer getPosition_in_terminal() 
    {
        return position_in_terminal;
    }

    public void setTemplateId(Integer templateId) {
        this.templateId = templateId;
    }

    public void setTerminalId(Integer tId) {
        this.tId = tId;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setCorrectState(Integer correctState) {
        this.correctState = correctState;
    }

    public void setPosition_in_terminal(Integer position_in_terminal) {
        this.position_in_terminal = position_in_terminal;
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
        if (!(object instanceof FP_TerminalRelation)) 
        {
            return false;
        }
        FP_TerminalRelation other = (FP_TerminalRelation) object;
        // Two relations with null ids are equal, and a null id never equals a non-null one. This
        // matches hashCode, which gives 0 for a null id.
        return (this.id != null || other.id == null) && (this.id == null || this.id.equals(other.id));
    }

    @Override
    public String toString() 
    {
        return "syneto.Models.FP_TerminalRelation[ id=" + id + " ]";
    }
    public boolean shouldDelete()
    {
        // Unboxes correctState, so a null stored through setCorrectState throws
        // NullPointerException here.
        return this.getCorrectState() == 0;
    }
}
