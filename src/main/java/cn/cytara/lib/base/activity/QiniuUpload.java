/*
 * Lets an activity pick one gallery image, copy it into a uniquely named cache file, and upload
 * that file under a fresh random key. Callers run pickImage, take the returned Uri in their
 * activity result, pass it to saveImage, then give the path to upload. Each upload builds a new
 * UploadManager, aimed at the cytara.server host when that system property is set.
 */
package cn.cytara.lib.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.UUID;

/**
 * 图片上传七牛云：选图片、存成本地文件、上传（结果交给 BaseActivity.upCompletionHandler）
 * 设置了系统属性 cytara.server 时，上传到该服务器（表单上传，http），否则上传到七牛云
 */
public class QiniuUpload {

    /**
     * 打开相册选一张图片，在 onActivityResult(requestCode) 里取 data.getData()
     */
    public static void pickImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Restricting the pick to external image content with an image MIME type keeps the chooser
        // to images only.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 把选中的图片存到缓存目录，返回文件路径（失败返回 null）
     */
    public static String saveImage(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A random UUID in the name keeps repeated saves from overwriting each other's files.
        File file = new File(context.getCacheDir(), "upload_" + UUID.randomUUID() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A provider can hand back a null stream; the caller then gets null, the same result
            // as an I/O failure.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at end of stream; writing only n bytes
            // keeps stale buffer bytes out of the short last chunk.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return file.getPath();
    }

    /**
     * 上传一张图片，key 为新的文件名
     */
    public static void upload(String path, String token, UpCompletionHandler handler) {
        // With dashes stripped, the key is 32 hex characters followed by .jpg.
        String key = UUID.randomUUID().toString().replace("-", "") + ".jpg";
        getUploadManager().put(path, key, token, handler, null);
    }

    private static UploadManager getUploadManager() {
        String server = System.getProperty("cytara.server");
        // An unset or empty property falls back to the library's default configuration.
        if (TextUtils.isEmpty(server)) {
            return new UploadManager();
        }
        URI uri = URI.create(server);
        // getPort returns -1 when the server string names no port, so only the host is used;
        // otherwise the result is host:port.
        String host = uri.getPort() == -1 ? uri.getHost() : uri.getHost() + ":" + uri.getPort();
        Configuration config = new Configuration.Builder()
                .zone(new FixedZone(new String[]{host}))
                .useHttps(false)
                .build();
        return new UploadManager(config);
    }
}
