package cn.cytara.life.seller;

import cn.cytara.life.Host;
import cn.cytara.server.StandInServer;

import org.junit.After;
import org.junit.Before;

/** The seller tests' start: a fresh stand-in server, 小林数码 (uid 1, a certified shop) logged in. */
abstract class AsSeller {

    StandInServer server;

    @Before
    public void serveAndLogin() throws Exception {
        server = Host.serve();
        Host.login(server, "1");
    }

    @After
    public void stop() {
        server.stop();
    }
}
