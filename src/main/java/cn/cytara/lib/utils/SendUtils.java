/*
 * Shares one file, given by path, through the system chooser: it builds a send intent of any MIME
 * type and puts the file URI in the stream extra.
 */
package cn.cytara.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 发送文件
 */
public class SendUtils {
    /** 把文件发送到电脑（由用户选择发送方式） */
    public static void sendPc(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        context.startActivity(Intent.createChooser(intent, "发送到电脑"));
    }
}
