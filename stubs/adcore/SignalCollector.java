// Stand-in for the ads SDK's signal collector (the SDK is not served here).
package adcore;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

public final class SignalCollector {
    public final RequestInfo requestInfo = new RequestInfo();
    public final AdapterRegistry registry = new AdapterRegistry();
    public String format;
    public final BundleHolder extrasHolder = new BundleHolder();
    public Executor executor = AdExecutors.background;

    // One adapter's signal: what it was asked with.
    public AdFuture collect(String adapterName, List<?> configs, Bundle extras, boolean first, boolean second) {
        AdFuture future = new AdFuture();
        future.complete(Arrays.asList(adapterName, configs, extras, first, second));
        return future;
    }

    public static final class RequestInfo {
        public String adUnitId;
        public final Request request = new Request();
    }

    public static final class Request {
        public Bundle extras;
    }
}
