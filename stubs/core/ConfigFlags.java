// Stands in for the ads SDK's flag names: the flag that carries the keyset.
package core;

public final class ConfigFlags {
    public static final String keysetFlag = "keyset";
}
