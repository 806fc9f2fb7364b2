/*
 * Test helpers for the seller screens, built on Robolectric. Once a screen starts another,
 * `started` drains that screen's queues of started activities and checks that the last start went
 * to the expected class, and `next` builds that class from the same intent. `choose`,
 * `pickPicture` and `pickDate` tap a view, then play the chooser, gallery or date dialog it opens
 * and hand its result back to the caller. The row helpers address data rows by index, adding the
 * list's header count to get adapter positions.
 */
package cn.cytara.life.seller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.life.Host;
import cn.cytara.server.Store;

import androidx.test.platform.app.InstrumentationRegistry;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.ByteArrayInputStream;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The seller tests' taps. */
final class Screens {

    /**
     * Only static helpers; never instantiated.
     */
    private Screens() {
    }

    /** The screen `from` started last, from the intent it sent. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // `setup()` runs the new activity through create, start and resume. Because `started`
        // drains the queues first, a later call sees only starts that come after this one.
        return Robolectric.buildActivity(screen, started(from, screen).intent).setup().get();
    }

    /** The last start of `screen` (the host keeps all starts: forget them). */
    static ShadowActivity.IntentForResult started(Activity from, Class<? extends Activity> screen) {
        // Only starts made for a result are kept, and the last wins; a screen opened with plain
        // `startActivity` is never found here.
        ShadowActivity.IntentForResult last = null;
        for (ShadowActivity.IntentForResult i; (i = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            last = i;
        }
        // Plain starts are thrown away too, so leftovers from earlier taps cannot show up in a
        // later `started` or `next`.
        while (shadowOf(from).getNextStartedActivity() != null) {
            continue;
        }
        // Fails with the last intent, or null, in the message when nothing was started for a
        // result or the target class differs.
        if (last == null || !last.intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("started " + (last == null ? null : last.intent));
        }
        return last;
    }

    /** Taps `view`; in the chooser it starts taps these rows of `listId`, hands back its result. */
    static void choose(Activity from, int view, Class<? extends Activity> chooser, int listId, int... rows) throws Exception {
        from.findViewById(view).performClick();
        ShadowActivity.IntentForResult started = started(from, chooser);
        Activity screen = Robolectric.buildActivity(chooser, started.intent).setup().get();
        ListView list = screen.findViewById(listId);
        for (int row : rows) {
            // Chooser lists load asynchronously, so each click waits until the adapter holds at
            // least `row + 1` items.
            Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > row);
            list.performItemClick(null, row, 0);
        }
        // Replays the chooser's result code and intent to `from` with the very intent it started,
        // so `from` matches the request it made.
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Taps `view` (gallery) and hands back a picture. */
    static void pickPicture(Activity screen, int view) {
        screen.findViewById(view).performClick();
        // Reads without draining, so the gallery pick stays the next for-result start in line.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Building the URI from the view id gives each picker its own URI.
        Uri picture = Uri.parse("content://media/external/images/media/" + view);
        // Three bytes are registered so the screen can open the picture through its content
        // resolver.
        shadowOf(screen.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** These fields of a store row, joined by spaces. */
    static String of(Store.Row row, String... keys) {
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            // A space goes in only once text exists. For example, keys state, danhao giving
            // shipped and SF1001 produce "shipped SF1001"; if the first value is empty, no space
            // precedes the second.
            text.append(text.length() == 0 ? "" : " ").append(row.s(key));
        }
        return text.toString();
    }

    /** Taps `view`, sets its date dialog (month 1-12), confirms. */
    static void pickDate(Activity screen, int view, int year, int month, int day) {
        screen.findViewById(view).performClick();
        // Assumes the newest dialog is the date picker; the cast fails otherwise.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are 0-based, so a June date (6) is passed as 5.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work queued by the date listener run before the caller checks anything.
        Host.settle();
    }

    /** Back to a screen another one covered (onResume). */
    static void resume(Activity screen) {
        // Pausing before resuming makes `onResume` run again, which is where the screens under
        // test reload.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
    }

    static ListView list(Activity screen, int id) {
        // The id names the pull-to-refresh wrapper; its inner ListView carries the header and
        // footer views.
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    static int rows(ListView list) {
        // Counts data rows only; for example, a count of 4 with one header and one footer gives 2.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Data row `row` (positions count the headers). */
    static View row(ListView list, int row) {
        // Passing a null convertView makes the adapter build a fresh row view, whose click
        // listeners are the ones set in `getView`.
        return list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
    }

    static void tapRow(ListView list, int row) {
        // The item click gets the header-inclusive position, as a real tap would deliver it.
        list.performItemClick(row(list, row), list.getHeaderViewsCount() + row, 0);
    }

    static void tapInRow(ListView list, int row, int id) {
        row(list, row).findViewById(id).performClick();
    }

    static String textInRow(ListView list, int row, int id) {
        return ((TextView) row(list, row).findViewById(id)).getText().toString();
    }

    static Object item(ListView list, int row) {
        return list.getAdapter().getItem(list.getHeaderViewsCount() + row);
    }
}
