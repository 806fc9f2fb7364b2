package com.zenmelin.base.debug;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.zenmelin.base.util.FileUtils;
import com.zenmelin.base.util.ManagerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** L4: the crash log (BaseApplication sets it up at start) writes an uncaught exception to the local log, then hands the crash on. */
@RunWith(RobolectricTestRunner.class)
public class SystemCrashLogTest {

    @Test
    public void anUncaughtExceptionIsWrittenToTheLocalLog() throws Exception {
        // Without a mounted state, nothing would be written under the external storage directory
        // this test reads.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(),
                "chakeshe/" + ManagerUtils.getProgramName(RuntimeEnvironment.getApplication()));
        // the handler it hands on to (the system's ends the process) runs after the whole log is written
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // A one-element array, so the lambda can write the result back.
        String[] logged = {""};
        // Set before SystemCrashLog is made, so this is the handler it hands the crash on to. If
        // the directory was never created, dir.list() is null and the log reads as empty.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> logged[0] = dir.list() == null ? "" : log(dir));
        new SystemCrashLog(RuntimeEnvironment.getApplication(), true, false, false);
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("订单列表为空");
        });
        crash.start();
        // The uncaught handler runs on the crashing thread before it ends, so after join the log
        // has been read.
        crash.join();
        // Restored so later tests don't inherit the test's handler.
        Thread.setDefaultUncaughtExceptionHandler(before);

        // The stack trace names this class, since the throwing lambda lives in it.
        assertTrue(logged[0].contains("SystemCrashLogTest"));
        assertTrue(logged[0].contains("exception-Class;java.lang.IllegalStateException: 订单列表为空"));
    }

    private static String log(File dir) {
        // Reads the first file listed; the directory is expected to hold this one crash log.
        return FileUtils.readFile(dir.listFiles()[0].getPath(), "UTF-8").toString();
    }
}
