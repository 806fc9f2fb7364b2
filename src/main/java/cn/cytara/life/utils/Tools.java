/*
 * Static helpers for reading an asset file as UTF-8 text, the screen width, two-decimal money
 * text, elapsed rental time from a start date, and a camera availability probe.
 */
package cn.cytara.life.utils;

import android.content.Context;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Tools {

    /**
     * 读取 assets 下的 json 文件
     */
    public static String getJson(Context context, String fileName) {
        // Bytes read before a failure are kept, so an absent or unreadable file returns an empty
        // or partial string, never null.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = context.getAssets().open(fileName);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * 屏幕宽度(像素)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 金额保留两位小数
     */
    public static String doubleToString(double num) {
        // Always two decimals: 2 becomes "2.00" and 3.456 becomes "3.46".
        return new DecimalFormat("0.00").format(num);
    }

    /**
     * 从下单时间到现在已租的时长: fangshi 为 "1" 按天, 否则按月
     */
    public static String getTime(String addtime, String fangshi) {
        Date start;
        try {
            start = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(addtime);
        } catch (ParseException e) {
            return "";
        }
        Calendar from = Calendar.getInstance();
        from.setTime(start);
        Calendar now = Calendar.getInstance();
        if ("1".equals(fangshi)) {
            // Whole days only, because the parsed start is midnight and integer division drops the
            // part of today already elapsed.
            long days = (now.getTimeInMillis() - from.getTimeInMillis()) / (24L * 60 * 60 * 1000);
            return "已租" + days + "天";
        }
        int months = (now.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        // A month counts only once its day-of-month is reached. From the 20th to the 5th, three
        // calendar months later, the count is 3 and then drops to 2.
        if (now.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        return "已租" + months + "个月";
    }

    /**
     * 摄像头能否打开(权限被拒时打开失败)
     */
    public static boolean isCameraCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception e) {
            return false;
        }
        if (camera == null) {
            return false;
        }
        // Released right away, since a probe that kept the camera open would make the next
        // Camera.open fail.
        camera.release();
        return true;
    }
}
