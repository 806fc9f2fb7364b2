package cn.cytara.host;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host shadow: Robolectric leaves the application's nativeLibraryDir null, so SoLoader.init (called by
 * Fresco.initialize) fails. On the host SoLoader runs in its test mode instead; no native library is loaded.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {
    /**
     * Only the two-argument init is replaced, and every other SoLoader method runs unchanged.
     */
    @Implementation
    public static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
