// Stand-in for the ads SDK's callback dispatcher (the SDK is not served here).
package adsinternal;

import java.util.concurrent.Executor;

public final class MessageDispatcher {
    public static void addCallback(CallbackTarget target, MessageFactory factory, Executor executor) {
        executor.execute(() -> target.onMessage(factory.kind, factory.message));
    }
}
