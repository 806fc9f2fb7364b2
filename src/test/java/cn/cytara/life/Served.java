package cn.cytara.life;

import cn.cytara.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A screen test's start: a fresh stand-in server with the test data (Host.serve), stopped after the test once the app's calls have been answered. */
@RunWith(RobolectricTestRunner.class)
public abstract class Served {

    protected StandInServer server;

    @Before
    public void serve() throws Exception {
        server = Host.serve();
    }

    @After
    public void stop() throws InterruptedException {
        // Answers are awaited before the stop, so no late answer reaches a stopped server or runs
        // in the next test.
        Host.answered();
        server.stop();
    }
}
