// Stands in for the ads SDK's size value; FLEXIBLE is the size that fits its content.
package provider;

public final class ProviderEntry {
    public static final ProviderEntry FLEXIBLE = new ProviderEntry(-3, -4);

    public final int width;
    public final int height;

    public ProviderEntry(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
