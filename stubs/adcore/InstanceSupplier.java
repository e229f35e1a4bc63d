// Stand-in for the ads SDK's InstanceSupplier interface (the SDK is not served here).
package adcore;

public interface InstanceSupplier {
    Object get();
}
