package android.support.v7.g;

import android.view.ViewGroup;

public class a {
    /**
     * The body is empty, so calling this leaves the group unchanged.
     */
    public static void 鍚煎晩(ViewGroup group) {
    }
}
