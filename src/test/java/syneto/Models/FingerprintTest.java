package syneto.Models;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class FingerprintTest
{
    @Test
    void templateValidOnlyAt1056BytesWithAZeroBit()
    {
        byte[] tpl = new byte[1056];
        Arrays.fill(tpl, (byte) 0xFF);
        assertFalse(new Fingerprint(1, "u", tpl, 1056).isTemplateValid());
        tpl[1055] = (byte) 0x7F;
        assertTrue(new Fingerprint(1, "u", tpl, 1056).isTemplateValid());
        assertFalse(new Fingerprint(1, "u", Arrays.copyOf(tpl, 1057), 1057).isTemplateValid());
    }
}
