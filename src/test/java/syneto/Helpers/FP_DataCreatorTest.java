package syneto.Helpers;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import syneto.Models.FP_TerminalRelation;

class FP_DataCreatorTest
{
    @Test
    void postDataForSaveAndDelete()
    {
        FP_TerminalRelation save = new FP_TerminalRelation(null, 12, 1, 0, 1, 5);
        FP_TerminalRelation delete = new FP_TerminalRelation(null, 12, 1, 0, 0, 5);
        assertEquals("StartFP=5&EndFP=5", FP_DataCreator.create_FP_PostData_step1(save));
        assertFalse(save.shouldDelete());
        assertEquals("ri=5&uname=u1&cardnr=&act=1&save=1&fp=1&webid=12", FP_DataCreator.create_FP_PostData_step3(save, "u1", 12));
        assertTrue(delete.shouldDelete());
        assertEquals("ri=5&del=1", FP_DataCreator.create_FP_PostData_step3(delete, "u1", 12));
    }
}
