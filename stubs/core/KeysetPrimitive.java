// Stands in for the ads SDK's keyset primitive: the keyset's primary Aead.
package core;

import com.google.crypto.tink.Aead;

public final class KeysetPrimitive {
    public final Aead primary;

    public KeysetPrimitive(Aead primary) {
        this.primary = primary;
    }
}
