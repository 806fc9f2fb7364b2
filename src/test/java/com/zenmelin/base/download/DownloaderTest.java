/*
 * Serves a 128 KiB body from a LocalServer, downloads it with two-part Downloaders, and checks the
 * file bytes and the per-part records DownloadDao keeps for the URL. The listener from listener()
 * copies each reported progress into a volatile field that Host.waitFor polls, and collects
 * errors. The first test pauses, resumes with a new Downloader, then runs a third on the finished
 * file; the second points at an unreachable port.
 */
package com.zenmelin.base.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.cytara.lib.LocalServer;
import cn.cytara.life.Host;

import com.zenmelin.base.notice.DownloadListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** L4: Downloader fetches a file in two parts, keeps each part's progress in DownloadDao, pauses, and a new Downloader resumes;
 * a finished download is not fetched again, and a failed first connection stores no parts. */
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

    private static final int SIZE = 128 * 1024;
    private final List<Exception> errors = new ArrayList<>();
    /**
     * Volatile because the download callbacks write it and the test thread's waitFor conditions
     * read it.
     */
    private volatile int progress;
    private LocalServer server;

    @Before
    public void serve() throws Exception {
        server = new LocalServer();
        StringBuilder apk = new StringBuilder();
        // One letter a to z is appended per step until the length reaches SIZE, so the body is
        // exactly 131072 ASCII characters, and as many bytes.
        for (int i = 0; apk.length() < SIZE; i++) {
            apk.append((char) ('a' + i % 26));
        }
        server.answers.put("/app.apk", apk.toString());
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void downloadsInPartsPausesAndResumes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = server.url() + "app.apk";
        File file = new File(context.getFilesDir(), "down/app.apk");
        Downloader[] first = new Downloader[1];
        // The one-slot array lets the callback reach the Downloader created in the same statement,
        // so it can pause it.
        first[0] = new Downloader(file.getPath(), url, 2, context, listener(() -> first[0].pause()));
        first[0].setTileid("众晒网", "1");
        new Thread(first[0]).start();
        Host.waitFor(() -> progress >= SIZE / 4);
        Thread.sleep(300);

        byte[] apk = server.answers.get("/app.apk").getBytes(StandardCharsets.US_ASCII);
        byte[] saved = Files.readAllBytes(file.toPath());
        List<Downloadinfo> parts = new DownloadDao(context).getInfos(url);
        assertEquals(2, parts.size());
        for (Downloadinfo part : parts) {
            // start_pos + progess is the first byte of the part not yet written: the byte before
            // it must match the source and the byte at it must still be zero.
            int end = part.start_pos + part.progess;
            assertTrue(part.progess > 0 && end <= part.end_pos);
            assertEquals(apk[end - 1], saved[end - 1]);
            assertEquals(0, saved[end]);
        }

        new Thread(new Downloader(file.getPath(), url, 2, context, listener(() -> { }))).start();
        Host.waitFor(() -> progress == SIZE);
        Thread.sleep(300);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        for (Downloadinfo part : new DownloadDao(context).getInfos(url)) {
            assertEquals("完毕", part.status);
        }
        assertEquals(0, errors.size());

        // a download already done: no part is fetched again
        server.received.clear();
        // Called directly, not on a thread; a null entry in received for the path shows that no
        // request for the file reached the server.
        new Downloader(file.getPath(), url, 2, context, listener(() -> { })).run();
        Thread.sleep(300);
        assertEquals(null, server.received.get("/app.apk"));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aFailedFirstConnectionStoresNoParts() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing is expected to answer on port 1 of the loopback address, so the first connection
        // fails, giving one error and no stored parts.
        String url = "http://127.0.0.1:1/app.apk";
        new Downloader(new File(context.getFilesDir(), "down/a.apk").getPath(), url, 2, context, listener(() -> { })).run();
        assertEquals(0, new DownloadDao(context).getInfos(url).size());
        assertEquals(1, errors.size());
    }

    private DownloadListener listener(Runnable onSize) {
        return new DownloadListener() {
            public void sendSize(Downloadinfo info) {
                progress = info.progess;
                // Every report at or past SIZE / 4 = 32768 runs onSize, so pause is called on each
                // such report, not just the first.
                if (info.progess >= SIZE / 4) {
                    onSize.run();
                }
            }

            public void Error(Exception e) {
                errors.add(e);
            }
        };
    }
}
