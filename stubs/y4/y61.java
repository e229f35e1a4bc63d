// Stand-in for the ads SDK's offline ping (the SDK is not served here).
package y4;

public final class y61 {
    public final long a;
    public final String b;
    public final String c;
    public final int d;

    public y61(long timestamp, String gwsQueryId, String url, int eventState) {
        a = timestamp;
        b = gwsQueryId;
        c = url;
        d = eventState;
    }
}
