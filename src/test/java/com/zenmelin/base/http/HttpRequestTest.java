/*
 * Serves two JSON answers from a LocalServer and records every HttpRequestListener callback as a
 * string in heard, so the tests can compare the exact order of start, success, error and finish
 * events. Requests run on other threads, so each step first waits with Host.waitFor until heard
 * reaches the expected size. The server's received map keeps, per path, a text of the method and
 * parameters, which the tests match.
 */
package com.zenmelin.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.cytara.lib.LocalServer;
import cn.cytara.life.Host;

import com.zenmelin.base.notice.HttpRequestListener;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** L4: HttpRequest runs a GET (through HttpClient) and a POST of HttpRequestParams; the answers, and failures, reach the HttpRequestListener in order. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    private final List<String> heard = new ArrayList<>();
    private final HttpRequestListener listener = new HttpRequestListener() {
        public void OnStart() {
            heard.add("start");
        }

        public void OnSuccess(String content, String requestname) {
            heard.add(requestname + " " + content);
        }

        public void OnFinish() {
            heard.add("finish");
        }

        public void OnError(String error) {
            heard.add("error " + error);
        }
    };
    private LocalServer server;

    @Before
    public void serve() throws Exception {
        server = new LocalServer();
        server.answers.put("/search.php", "{\"error\":\"0\",\"title\":\"二手相机\"}");
        server.answers.put("/feedback.php", "{\"error\":\"0\",\"msg\":\"提交成功\"}");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void getAndPostAnswersReachTheListener() throws Exception {
        HttpClient client = new HttpClient();
        HttpRequestParams params = new HttpRequestParams();
        params.put("keyword", "相机");
        // The final flag is false here; the failure test sets it true for the cache fallback.
        client.get(server.url() + "search.php", "search", params, listener, null, false);
        Host.waitFor(() -> heard.size() == 3);
        assertEquals(Arrays.asList("start", "search {\"error\":\"0\",\"title\":\"二手相机\"}", "finish"), heard);
        // As recorded, a GET reads "GET", a space, then each parameter as name=value followed by a
        // space.
        assertEquals("GET keyword=相机 ", server.received.get("/search.php"));

        params = new HttpRequestParams();
        params.put("content", "希望多些母婴用品");
        HttpPost post = new HttpPost(server.url() + "feedback.php");
        post.setEntity(params.getEntity("UTF-8"));
        // The POST skips HttpClient: an HttpRequest runnable wraps a new DefaultHttpClient, the
        // post with its UTF-8 form entity, and a fresh context, on a thread of its own.
        new Thread(new HttpRequest(new DefaultHttpClient(), post, new BasicHttpContext(), "feedback", null, listener, "UTF-8", false)).start();
        Host.waitFor(() -> heard.size() == 6);
        assertEquals("feedback {\"error\":\"0\",\"msg\":\"提交成功\"}", heard.get(4));
        // Only the start is matched; the recorded POST has two spaces before the form body.
        assertTrue(server.received.get("/feedback.php").startsWith("POST  content=希望多些母婴用品"));
    }

    @Test
    public void failuresReachTheListenerAndLeaveTheClientUsable() throws Exception {
        String failed = "error 请查看您的网络是否畅通或请求网址不存在！";
        HttpClient client = new HttpClient();
        // a missing page, with the cache fallback and no cache: an error, no empty success
        client.get(server.url() + "gone.php", "gone", new HttpRequestParams(), listener, null, true);
        Host.waitFor(() -> heard.contains(failed));
        client.get(server.url() + "gone.php", "gone", new HttpRequestParams(), listener, null, false);
        Host.waitFor(() -> heard.size() == 6);
        // With the cache fallback the error comes after finish; without it, the error comes
        // between start and finish.
        assertEquals(Arrays.asList("start", "finish", failed, "start", failed, "finish"), heard);
        // then requests at once on the same client
        for (int i = 0; i < 3; i++) {
            client.get(server.url() + "search.php", "search", new HttpRequestParams(), listener, null, false);
        }
        // Six events are already in heard and each request adds start, success and finish, so 15
        // means all three ended; their events may interleave, so only the success count is
        // checked.
        Host.waitFor(() -> heard.size() == 15);
        assertEquals(3, Collections.frequency(heard, "search {\"error\":\"0\",\"title\":\"二手相机\"}"));

        heard.clear();
        // Port 0 takes a free port; closing the socket at the end of the try block makes accept
        // throw, which ends the helper thread.
        try (ServerSocket closing = new ServerSocket(0)) { // answers nothing and closes each connection
            new Thread(() -> {
                try {
                    while (true) {
                        Socket socket = closing.accept();
                        socket.getInputStream().read(new byte[4096]);
                        socket.close();
                    }
                } catch (IOException e) {
                }
            }).start();
            client.get("http://127.0.0.1:" + closing.getLocalPort() + "/search.php", "search", new HttpRequestParams(), listener, null, false);
            Host.waitFor(() -> heard.size() == 3);
        }
        // A connection closed without an answer gives the same error text as a missing page.
        assertEquals(Arrays.asList("start", failed, "finish"), heard);
    }
}
