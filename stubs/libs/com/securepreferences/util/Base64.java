// Stand-in for secure-preferences' Base64 helper: hands on to android.util.Base64.
package com.securepreferences.util;

public final class Base64 {
    private Base64() {
    }

    public static byte[] decode(String str, int flags) {
        return android.util.Base64.decode(str, flags);
    }
}
