// Stand-in for the ads SDK's service holder (the SDK is not served here).
package u3;

import x3.l1_2;

public final class s_2 {
    public static final s_2 A = new s_2();
    public final l1_2 c = new l1_2();
}
