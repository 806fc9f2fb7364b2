/*
 * Inflates every layout id found as a field of the generated R.layout class into a throwaway
 * FrameLayout. Each RuntimeException is collected with the layout's name, so one assertion lists
 * all failures at once. The test also requires more than 150 layouts, so an empty field list
 * cannot pass, and expects the type string array to have three entries.
 */
package cn.cytara.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every layout of the app inflates in the app (MyApplication) with the view classes its tags name. */
    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        Field[] layouts = R.layout.class.getFields();
        for (Field layout : layouts) {
            try {
                // Attaching to a real parent lets layouts with a merge root inflate and gives
                // their root layout params.
                inflater.inflate(layout.getInt(null), new FrameLayout(activity), true);
            } catch (RuntimeException e) {
                failed.add(layout.getName() + ": " + e);
            }
        }
        assertTrue(layouts.length > 150);
        assertEquals(new ArrayList<String>(), failed);
        assertEquals(3, activity.getResources().getStringArray(R.array.type).length);
    }
}
