/*
 * Checks Fingerprint's template validity rule and that two fingerprints with the same id but
 * different user names count as one in a HashSet.
 */
package syneto.Models;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class FingerprintTest
{
    @Test
    void templateValidOnlyAt1056BytesWithAZeroBit()
    {
        byte[] tpl = new byte[1056];
        Arrays.fill(tpl, (byte) 0xFF);
        assertFalse(new Fingerprint(1, "u", tpl, 1056).isTemplateValid());
        // Clearing one bit of the last byte makes a 1056-byte template valid; one extra byte makes
        // it invalid again.
        tpl[1055] = (byte) 0x7F;
        assertTrue(new Fingerprint(1, "u", tpl, 1056).isTemplateValid());
        assertFalse(new Fingerprint(1, "u", Arrays.copyOf(tpl, 1057), 1057).isTemplateValid());
    }

    @Test
    void equalFingerprintsAreOneInAHashSet()
    {
        assertEquals(1, new HashSet<>(List.of(new Fingerprint(7, "a", new byte[0], 0), new Fingerprint(7, "b", new byte[0], 0))).size());
    }
}
