/*
 * Checks that, once SecurityInit.initialize() has run, a Tink keyset from the AES256_SIV template
 * gives a DeterministicAead. That primitive seals the same plaintext and associated data to
 * identical bytes, and opens them back with that associated data.
 */
package security;

import static org.junit.Assert.assertArrayEquals;

import com.google.crypto.tink.DeterministicAead;
import com.google.crypto.tink.KeyTemplates;
import com.google.crypto.tink.KeysetHandle;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class SecurityInitTest {
    @Test
    public void aesSivKeyEncryptsDeterministicallyAndDecrypts() throws Exception {
        SecurityInit.initialize();
        DeterministicAead daead = KeysetHandle.generateNew(KeyTemplates.get("AES256_SIV")).getPrimitive(DeterministicAead.class);
        byte[] plain = "tree 42".getBytes(StandardCharsets.UTF_8), ad = "user 7".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = daead.encryptDeterministically(plain, ad);
        // A randomised AEAD would give different ciphertexts here, so equality is what shows the
        // encryption is deterministic.
        assertArrayEquals(sealed, daead.encryptDeterministically(plain, ad));
        assertArrayEquals(plain, daead.decryptDeterministically(sealed, ad));
    }
}
