// Stands in for the ads SDK's size configuration: its sizes in order, the first one giving width,
// height and whether it is flexible.
package client;

import android.content.Context;

import provider.ProviderEntry;

public final class ProviderConfig {
    public final ProviderEntry[] entries;
    public final int width;
    public final int height;
    public final boolean flexible;

    public ProviderConfig(Context context, ProviderEntry... entries) {
        this.entries = entries;
        width = entries[0].width;
        height = entries[0].height;
        flexible = entries[0] == ProviderEntry.FLEXIBLE;
    }
}
