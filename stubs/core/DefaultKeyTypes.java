// Stands in for the ads SDK's key type configuration: each key type names its catalogue.
package core;

import java.util.ArrayList;
import java.util.List;

public final class DefaultKeyTypes {
    public static final DefaultKeyTypes config = new DefaultKeyTypes();

    public final List<Entry> entries = new ArrayList<>();

    public List<Entry> entryList() {
        return entries;
    }

    public static final class Entry {
        private final String typeUrl;
        private final String primitiveName;
        private final String catalogueName;
        private final boolean allowNewKeys;

        public Entry(String typeUrl, String primitiveName, String catalogueName, boolean allowNewKeys) {
            this.typeUrl = typeUrl;
            this.primitiveName = primitiveName;
            this.catalogueName = catalogueName;
            this.allowNewKeys = allowNewKeys;
        }

        public String typeUrl() {
            return typeUrl;
        }

        public String primitiveName() {
            return primitiveName;
        }

        public String catalogueName() {
            return catalogueName;
        }

        public boolean allowNewKeys() {
            return allowNewKeys;
        }
    }
}
