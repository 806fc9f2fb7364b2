// Stand-in for AndFix's com.alipay.euler.andfix.patch.PatchManager (hot patching, not served by any
// registry): there are no patches, so loading them does nothing.
package com.alipay.euler.andfix.patch;

import android.content.Context;

public class PatchManager {
    private final Context context;
    private String appVersion;

    public PatchManager(Context context) {
        this.context = context;
    }

    /** Patches are kept per app version. */
    public void init(String appVersion) {
        this.appVersion = appVersion;
    }

    /** 加载补丁: none to load. */
    public void loadPatch() {
    }
}
