/*
 * Pairs a key pair with a long stamp and gives the pair value equality. Two instances are equal
 * when their stamps match and their public and private keys are each equal. hashCode hashes those
 * same three values, so equal instances always hash alike.
 */
package app.keys;

import java.security.KeyPair;
import java.util.Arrays;

public final class KeyPairStamp {
    
    public final KeyPair keyPair;
    public final long stamp;
    
    public KeyPairStamp(final KeyPair keyPair, final long stamp) {
        this.keyPair = keyPair;
        this.stamp = stamp;
    }
    
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] {
            this.keyPair.getPublic(),
            this.keyPair.getPrivate(),
            this.stamp
        });
    }
    
    @Override
    public final boolean equals(final Object o) {
        // A null argument fails the instanceof test, so equals(null) returns false.
        if(! (o instanceof KeyPairStamp)) {
            return false;
        } else {
            final KeyPairStamp other = (KeyPairStamp) o;
            return this.stamp == other.stamp && this.keyPair.getPublic().equals(other.keyPair.getPublic()) && this.keyPair.getPrivate().equals(other.keyPair.getPrivate());
        }
    }
    
}
