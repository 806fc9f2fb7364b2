package cn.cytara.life;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: `mvn -B -q test -Dtest=StartScreen`. Boots the app from its manifest (MyApplication, then the
 * launcher screen) against the stand-in server, prints the start screen's visible texts and saves its picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {

    @Test
    public void start() throws Exception {
        Host.serve();
        Activity screen = Host.launch();
        View decor = screen.getWindow().getDecorView();
        // lvHomes is a container whose first child is the actual ListView, hence the cast of
        // getChildAt(0).
        ListView goods = (ListView) ((ViewGroup) screen.findViewById(R.id.lvHomes)).getChildAt(0);
        TextView headlines = screen.findViewById(R.id.marqueeView);
        ViewGroup banner = screen.findViewById(R.id.banner);
        // Header and footer views are part of getCount, so goods exist only once the count exceeds
        // them; with 1 header and 1 footer the count must reach at least 3.
        Host.waitFor(() -> goods.getCount() > goods.getHeaderViewsCount() + goods.getFooterViewsCount()
                && headlines.getText().length() > 0 && banner.getChildCount() > 0);
        Host.settle();

        System.out.println("== " + screen.getClass().getName());
        print(decor);
        System.out.println("== goods in the list: " + (goods.getCount() - goods.getHeaderViewsCount() - goods.getFooterViewsCount()));
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        File png = new File("target/start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // Whole hidden subtrees are skipped, since isShown is false when this view or any ancestor
        // is not visible.
        if (!view.isShown()) {
            return;
        }
        // getGlobalVisibleRect drops texts clipped or scrolled off the window, so only text a user
        // could see is printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
