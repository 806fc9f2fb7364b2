/*
 * Checks that RequestPresenter runs a Retrofit call against a LocalServer and reports back on the
 * main looper. A JSON body becomes onSuccess with the parsed SMSBean. An HTTP error or an
 * unreachable server becomes onFailure with the status code or -1. Every report carries the
 * caller's request code. The server's answers map, keyed by path, decides what is served, and
 * Host.waitFor pumps the main looper until the listener has recorded the expected entries.
 */
package cn.cytara.lib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import cn.cytara.lib.LocalServer;
import cn.cytara.life.Host;
import cn.cytara.lib.bean.SMSBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class RequestPresenterTest {
    interface Api {
        @GET("sms.php")
        Call<SMSBean> sms();
    }

    private final List<String> received = new ArrayList<>();
    private final ReceiveListener listener = new ReceiveListener() {
        @Override
        public void onSuccess(Response data, int requestCode) {
            // Both callbacks assert they run on the main looper, so an answer delivered on an
            // OkHttp thread fails the test.
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            received.add("success " + ((SMSBean) data.body()).getYzm() + " " + requestCode);
        }

        @Override
        public void onFailure(int code, int requestCode) {
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            received.add("failure " + code + " " + requestCode);
        }
    };
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        server.answers.put("/sms.php", "{\"error\":\"0\",\"msg\":\"ok\",\"yzm\":\"4321\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Api api(String baseUrl) {
        // Gson maps the JSON body's fields onto SMSBean, whose yzm value the success entry prints.
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
                .create(Api.class);
    }

    @Test
    public void answerReachesOnSuccessOnTheMainThread() throws Exception {
        new RequestPresenter(listener).sendParams(api(server.url()).sms(), 1);
        Host.waitFor(() -> !received.isEmpty());
        assertEquals(List.of("success 4321 1"), received);
    }

    @Test
    public void httpErrorAndUnreachableServerReachOnFailure() throws Exception {
        // With no answers registered the server replies 404, which reaches onFailure as the code.
        server.answers.clear();
        new RequestPresenter(listener).sendParams(api(server.url()).sms(), 0);
        Host.waitFor(() -> received.size() == 1);
        String url = server.url();
        // The url is kept before stopping, so the second call targets a closed server; it fails
        // without an HTTP status and is reported as -1.
        server.stop();
        new RequestPresenter(listener).sendParams(api(url).sms(), 2);
        Host.waitFor(() -> received.size() == 2);
        assertEquals(List.of("failure 404 0", "failure -1 2"), received);
    }
}
