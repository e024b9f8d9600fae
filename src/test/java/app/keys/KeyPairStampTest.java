/*
 * Checks that KeyPairStamp equality and hash codes depend on both the key objects and the stamp
 * number, not on which KeyPair object holds the keys.
 */
package app.keys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.junit.Test;

public class KeyPairStampTest {

    @Test
    public void equalityAndHashCoverKeysAndStamp() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        KeyPairStamp stamp = new KeyPairStamp(keys, 7);
        // A new KeyPair around the same two keys must still compare equal.
        KeyPairStamp same = new KeyPairStamp(new KeyPair(keys.getPublic(), keys.getPrivate()), 7);

        assertEquals(stamp, same);
        assertEquals(stamp.hashCode(), same.hashCode());
        assertNotEquals(stamp, new KeyPairStamp(keys, 8));
        // A freshly generated pair with the same stamp must compare unequal.
        assertNotEquals(stamp, new KeyPairStamp(generator.generateKeyPair(), 7));
        assertNotEquals(stamp, null);
    }
}
