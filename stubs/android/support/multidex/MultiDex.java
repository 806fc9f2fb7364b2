// Stands in for android.support.multidex.MultiDex (multidex library, not served).
// The host runs on the JVM, where there is no dex method limit: install has nothing to load.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
