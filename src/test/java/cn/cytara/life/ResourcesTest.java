package cn.cytara.life;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    @Test
    public void searchTypesComeFromTheResourcesApk() {
        String[] types = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.type);
        assertEquals(3, types.length);
        assertEquals("海购", types[1]);
    }
}
