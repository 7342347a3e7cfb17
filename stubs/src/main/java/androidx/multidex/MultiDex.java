// Stand-in for androidx.multidex's MultiDex.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {

    /**
     * Nothing to do: MultiDex loads an APK's secondary dex files on pre-Lollipop runtimes, and on
     * this runtime (the JVM class path, or ART which loads every dex itself) there are none.
     */
    public static void install(Context context) {
    }
}
