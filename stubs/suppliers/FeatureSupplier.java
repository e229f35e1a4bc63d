// Stands in for the ads SDK's feature supplier role: hands out the feature flags and the page names.
package suppliers;

public interface FeatureSupplier {
    Object getFeatures();

    String[] getPages();
}
