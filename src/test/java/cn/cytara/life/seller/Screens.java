package cn.cytara.life.seller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.life.Host;

import androidx.test.platform.app.InstrumentationRegistry;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The seller tests' taps: follow a started screen, pick in a chooser, tap a row or a row's button. */
final class Screens {

    private Screens() {
    }

    /** The screen `from` started last, built from the intent it sent. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen).intent).setup().get();
    }

    /** The last start (for a result or not) of `screen`; forgets the earlier ones (the host keeps them all). */
    static ShadowActivity.IntentForResult started(Activity from, Class<? extends Activity> screen) {
        ShadowActivity.IntentForResult last = null;
        for (ShadowActivity.IntentForResult i; (i = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            last = i;
        }
        while (shadowOf(from).getNextStartedActivity() != null) {
            continue;
        }
        if (last == null || !last.intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("started " + (last == null ? null : last.intent));
        }
        return last;
    }

    /** Taps `view`, then in the chooser it starts for a result taps the rows of `listId` in turn and hands back its result. */
    static void choose(Activity from, int view, Class<? extends Activity> chooser, int listId, int... rows) throws Exception {
        from.findViewById(view).performClick();
        ShadowActivity.IntentForResult started = started(from, chooser);
        Activity screen = Robolectric.buildActivity(chooser, started.intent).setup().get();
        ListView list = screen.findViewById(listId);
        for (int row : rows) {
            Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > row);
            list.performItemClick(null, row, 0);
        }
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Types the texts into the EditTexts: type(screen, R.id.a, "1", R.id.b, "2"). */
    static void type(Activity screen, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) screen.findViewById((int) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /** The text a TextView (or EditText) shows. */
    static String textOf(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps `view`, then in the date dialog it opens sets the date (month 1-12) and confirms. */
    static void pickDate(Activity screen, int view, int year, int month, int day) {
        screen.findViewById(view).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
    }

    /** Comes back to a screen that was covered by another (its onResume runs). */
    static void resume(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
    }

    /** The list inside a pull-to-refresh list. */
    static ListView list(Activity screen, int id) {
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    /** Data rows (no header, no footer). */
    static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps data row `row` as a finger would (the list's position counts its headers). */
    static void tapRow(ListView list, int row) {
        int position = list.getHeaderViewsCount() + row;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /** Taps the button `id` in data row `row`. */
    static void tapInRow(ListView list, int row, int id) {
        list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).findViewById(id).performClick();
    }

    /** The text of view `id` in data row `row`. */
    static String textInRow(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).findViewById(id)).getText().toString();
    }

    /** An item the list's adapter holds at data row `row`. */
    static Object item(AdapterView<?> list, int row) {
        return list.getAdapter().getItem(((ListView) list).getHeaderViewsCount() + row);
    }
}
