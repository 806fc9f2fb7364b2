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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** L4: HttpRequest runs a GET (through HttpClient) and a POST of HttpRequestParams; the answers reach the HttpRequestListener in order. */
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
        client.get(server.url() + "search.php", "search", params, listener, null, false);
        Host.waitFor(() -> heard.size() == 3);
        assertEquals(Arrays.asList("start", "search {\"error\":\"0\",\"title\":\"二手相机\"}", "finish"), heard);
        assertEquals("GET keyword=相机 ", server.received.get("/search.php"));

        params = new HttpRequestParams();
        params.put("content", "希望多些母婴用品");
        HttpPost post = new HttpPost(server.url() + "feedback.php");
        post.setEntity(params.getEntity("UTF-8"));
        new Thread(new HttpRequest(new DefaultHttpClient(), post, new BasicHttpContext(), "feedback", null, listener, "UTF-8", false)).start();
        Host.waitFor(() -> heard.size() == 6);
        assertEquals("feedback {\"error\":\"0\",\"msg\":\"提交成功\"}", heard.get(4));
        assertTrue(server.received.get("/feedback.php").startsWith("POST  content=希望多些母婴用品"));
    }
}
