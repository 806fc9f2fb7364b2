/*
 * Stores a login through the static SharedPreferencesHelper calls, builds a new helper on the same
 * application context as a restart would, and checks that every stored field comes back and that
 * getuser() gives null after clear().
 */
package cn.cytara.life.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import cn.cytara.lib.bean.AppLoginBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesHelperTest {

    @Test
    public void restoresTheStoredUserAndForgetsItAfterClear() {
        // A helper is built on the application context before the first static call, so putuser
        // and getuser never run without one.
        new SharedPreferencesHelper(RuntimeEnvironment.getApplication());
        AppLoginBean bean = new AppLoginBean();
        bean.setUid("7");
        bean.setUsername("张三");
        bean.setUserphone("13800000007");
        SharedPreferencesHelper.putuser(bean);

        // 重新创建(如应用重启)后仍能取回
        new SharedPreferencesHelper(RuntimeEnvironment.getApplication());
        AppLoginBean back = SharedPreferencesHelper.getuser();
        assertEquals("7", back.getUid());
        assertEquals("张三", back.getUsername());
        assertEquals("13800000007", back.getUserphone());

        SharedPreferencesHelper.clear();
        assertNull(SharedPreferencesHelper.getuser());
    }
}
