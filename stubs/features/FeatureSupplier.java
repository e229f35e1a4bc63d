// Stand-in for the ads SDK's flag supplier interface (the SDK is not served here).
package features;

public interface FeatureSupplier {
    Object get();
}
