/*
 * Starts an ACTION_VIEW intent, pinned to one package, for a local file.
 */
package cn.cytara.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 用其他应用打开文件
 */
public class OpenUtils {
    /** 用 WPS 打开文件 */
    public static void openWps(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Only that package can take the intent; if it is not installed, startActivity throws
        // ActivityNotFoundException, and InstallUtils.isInstall can check for it first.
        intent.setPackage("cn.wps.moffice_eng");
        intent.setData(Uri.fromFile(new File(path)));
        context.startActivity(intent);
    }
}
