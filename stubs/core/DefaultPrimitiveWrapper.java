// Stands in for the ads SDK's keyset wrapper: makes a KeysetPrimitive of the keyset's primary
// key. Tink takes one wrapper per primitive, so every instance counts as the same wrapper.
package core;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.KeysetHandleInterface;
import com.google.crypto.tink.internal.PrimitiveWrapper;

import java.security.GeneralSecurityException;

public final class DefaultPrimitiveWrapper implements PrimitiveWrapper<Aead, KeysetPrimitive> {
    @Override
    public KeysetPrimitive wrap(KeysetHandleInterface keyset, PrimitiveFactory<Aead> factory) throws GeneralSecurityException {
        return new KeysetPrimitive(factory.create(keyset.getPrimary()));
    }

    @Override
    public Class<KeysetPrimitive> getPrimitiveClass() {
        return KeysetPrimitive.class;
    }

    @Override
    public Class<Aead> getInputPrimitiveClass() {
        return Aead.class;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DefaultPrimitiveWrapper;
    }

    @Override
    public int hashCode() {
        return DefaultPrimitiveWrapper.class.hashCode();
    }
}
