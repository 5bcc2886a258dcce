// Syncs one template to one terminal with the library.
// Run: java -cp "target/classes:$(cat target/cp.txt)" example/SyncTemplate.java TERMINAL_ID TEMPLATE_ID POSITION CORRECT_STATE

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import syneto.DataAccessLayer.FingerpintDAO;
import syneto.DataAccessLayer.TerminalDAO;
import syneto.Helpers.FP_DataCreator;
import syneto.Models.FP_TerminalRelation;
import syneto.Models.Fingerprint;
import syneto.Models.Terminal;

public class SyncTemplate
{
    // The terminal pages that the forms and the template file are sent to.
    private static final String FORM_PAGE = "fingerprint";
    private static final String UPLOAD_PAGE = "upload";

    public static void main(String[] args) throws Exception
    {
        int terminalId = Integer.parseInt(args[0]);
        int templateId = Integer.parseInt(args[1]);
        // The relation gets the template id, terminal id, 0, CORRECT_STATE (args[3]) and POSITION
        // (args[2]), in that order; per FP_DataCreatorTest a state of 0 makes shouldDelete true
        // and 1 saves.
        FP_TerminalRelation relation = new FP_TerminalRelation(null, templateId, terminalId, 0, Integer.parseInt(args[3]), Integer.parseInt(args[2]));
        Terminal t = new TerminalDAO().getTerminal(terminalId);
        Fingerprint fp = new FingerpintDAO().getFingerpint(templateId);
        // Per DaoTest, getTerminal gives null for a missing, deleted or non-type-2 terminal, and
        // getFingerpint for a missing template.
        if(t == null || fp == null)
        {
            System.out.println("No terminal " + terminalId + " of type 2 or no template " + templateId);
            System.exit(1);
        }
        // A template that fails isTemplateValid still passes when deleting, since no template
        // bytes are uploaded then.
        if(!fp.isTemplateValid() && !relation.shouldDelete())
        {
            System.out.println("Template " + templateId + " is not valid");
            System.exit(1);
        }
        // postData gives 0 on success, 401 when the terminal refuses the login and 1 when it
        // cannot be reached; for POSITION 5 this step posts StartFP=5&EndFP=5.
        System.out.println("step 1: " + FP_DataCreator.postData(FORM_PAGE, t, FP_DataCreator.create_FP_PostData_step1(relation)));
        if(!relation.shouldDelete())
        {
            File file = File.createTempFile("template", ".dat");
            file.deleteOnExit();
            // REPLACE_EXISTING is needed because createTempFile has already made the file, which
            // Files.copy would otherwise refuse.
            Files.copy(fp.getTemplate(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("upload: " + FP_DataCreator.uploadFile(t.getUsername(), t.getPassword(), t.getIp(), UPLOAD_PAGE, file.getPath()));
        }
        System.out.println("step 3: " + FP_DataCreator.postData(FORM_PAGE, t, FP_DataCreator.create_FP_PostData_step3(relation, fp.getUserName(), fp.getId())));
        System.out.println("terminal: " + FP_DataCreator.get_http_url(t.getUsername(), t.getPassword(), t.getIp(), FORM_PAGE));
    }
}
