// Stands in for the ads SDK's Base64 helper; hands on to Tink's Base64.
package core;

import com.google.crypto.tink.subtle.Base64;

public final class Base64Codec {
    public static byte[] decode(String input, boolean urlSafe) {
        return Base64.decode(input, urlSafe ? Base64.URL_SAFE : Base64.DEFAULT);
    }
}
