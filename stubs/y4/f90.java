// Stand-in for the ads SDK's URL handler interface (the SDK is not served here).
package y4;

public interface f90 {
    boolean handleUrl(String url);
}
