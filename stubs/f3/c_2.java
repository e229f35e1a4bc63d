// Stand-in for the transport runtime's dropped-event reasons.
package f3;

public final class c_2 {
    public enum a_2 {
        MESSAGE_TOO_OLD
    }
}
