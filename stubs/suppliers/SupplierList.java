// Stands in for the ads SDK's list of feature suppliers.
package suppliers;

import java.util.ArrayList;
import java.util.List;

public final class SupplierList {
    public static final List<FeatureSupplier> items = new ArrayList<>();
}
