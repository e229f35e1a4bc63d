// Stand-in for the ads SDK's load error (the SDK is not served here).
package adcore;

public final class LoadException extends Exception {
    public final int code;

    public LoadException(int code) {
        super("Load failed: " + code);
        this.code = code;
    }
}
