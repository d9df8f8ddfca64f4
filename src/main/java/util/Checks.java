package util;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import runtime.Support;

/**
 * Support's null checks, with the view lookup and comparisons that view code makes.
 */
public final class Checks extends Support {
    /** The view with this id under root, or null where there is none. */
    public static View findViewOrNull(View root, int id) {
        return root.findViewById(id);
    }

    public static int compareChar(char c, int code) {
        return Intrinsics.compare(c, code);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
