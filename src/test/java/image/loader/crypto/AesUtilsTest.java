/*
 * Checks that AesUtils round-trips text when the same 16-character string is given as both key
 * arguments.
 */
package image.loader.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesUtilsTest {
    private static final String KEY = "0123456789abcdef";

    @Test
    public void encryptThenDecryptGivesTheText() {
        String encrypted = AesUtils.encrypt("hello, world", KEY, KEY);

        assertNotEquals("hello, world", encrypted);
        assertEquals("hello, world", AesUtils.decrypt(encrypted, KEY, KEY));
        // With a different third argument, decrypt is expected to return null rather than throw or
        // give garbled text.
        assertNull(AesUtils.decrypt(encrypted, KEY, "fedcba9876543210"));
    }
}
