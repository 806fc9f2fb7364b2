package cn.cytara.life.seller;

import cn.cytara.life.Host;
import cn.cytara.life.Served;

import org.junit.Before;

/** The seller tests' start: a fresh stand-in server, 小林数码 (uid 1, a certified shop) logged in. */
abstract class AsSeller extends Served {

    /**
     * Runs before each seller test, logging in uid 1.
     */
    @Before
    public void start() throws Exception {
        Host.login(server, "1");
    }
}
