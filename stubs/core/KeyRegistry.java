// Stands in for the ads SDK's key registry: its catalogues by name; wrappers and key managers are
// handed on to Tink's registries.
package core;

import com.google.crypto.tink.KeyManager;
import com.google.crypto.tink.Registry;
import com.google.crypto.tink.internal.MutablePrimitiveRegistry;
import com.google.crypto.tink.internal.PrimitiveWrapper;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

public final class KeyRegistry {
    public static final Map<String, Catalogue> catalogues = new HashMap<>();

    public interface Catalogue {
        PrimitiveWrapper<?, ?> getPrimitiveWrapper();

        KeyManager<?> getKeyManager();
    }

    public static Catalogue getCatalogue(String name) throws GeneralSecurityException {
        Catalogue catalogue = catalogues.get(name);
        if (catalogue == null) {
            throw new GeneralSecurityException("no catalogue found for " + name);
        }
        return catalogue;
    }

    public static void registerWrapper(PrimitiveWrapper<?, ?> wrapper) throws GeneralSecurityException {
        // Tink's own Config registers a catalogue's wrapper in the same way.
        MutablePrimitiveRegistry.globalInstance().registerPrimitiveWrapper(wrapper);
    }

    public static void registerKeyManager(KeyManager<?> keyManager, boolean allowNewKeys) throws GeneralSecurityException {
        Registry.registerKeyManager(keyManager, allowNewKeys);
    }
}
