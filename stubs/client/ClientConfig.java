// Stands in for the ads SDK's client configuration: the flag values it was given, by flag.
package client;

import java.util.HashMap;
import java.util.Map;

public final class ClientConfig {
    public static final ClientConfig instance = new ClientConfig();

    public final Map<Object, Object> flags = new HashMap<>();
}
