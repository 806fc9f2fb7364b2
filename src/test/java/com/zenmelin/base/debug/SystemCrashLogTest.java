package com.zenmelin.base.debug;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import cn.cytara.life.Host;

import com.zenmelin.base.util.FileUtils;
import com.zenmelin.base.util.ManagerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** L4: the crash log the app sets up at start (BaseApplication) writes an uncaught exception to the local log. */
@RunWith(RobolectricTestRunner.class)
public class SystemCrashLogTest {

    @Test
    public void anUncaughtExceptionIsWrittenToTheLocalLog() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("订单列表为空");
        });
        crash.start();
        crash.join();

        File dir = new File(Environment.getExternalStorageDirectory(),
                "chakeshe/" + ManagerUtils.getProgramName(RuntimeEnvironment.getApplication()));
        Host.waitFor(() -> dir.list() != null && dir.list().length == 1 && log(dir).contains("SystemCrashLogTest"));
        assertTrue(log(dir).contains("exception-Class;java.lang.IllegalStateException: 订单列表为空"));
    }

    private static String log(File dir) {
        return FileUtils.readFile(dir.listFiles()[0].getPath(), "UTF-8").toString();
    }
}
