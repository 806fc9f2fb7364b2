/*
 * Checks whether a package is installed, and opens a store or other URL in whichever app handles
 * ACTION_VIEW for it.
 */
package cn.cytara.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 应用安装
 */
public class InstallUtils {
    /** 是否已安装该包名的应用 */
    public static boolean isInstall(Context context, String packageName) {
        try {
            // Throws NameNotFoundException when the package is absent, which becomes false; flags
            // 0 asks for no extra details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 打开应用市场的下载页，如 market://details?id=包名 */
    public static void goToMarket(Context context, String marketUrl) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
    }
}
