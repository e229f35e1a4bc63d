// Stand-in for the ads SDK's builder of the client part (the SDK is not served here).
package y4;

public final class wn extends me2 {
    public wn(xn client) {
        super(client);
    }
}
