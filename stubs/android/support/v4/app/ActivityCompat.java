// Stands in for android.support.v4.app.ActivityCompat of support-v4 >= 23 (replaces r7's class of the same name,
// which lacks the run-time permission calls): the calls the app makes, through the framework's Activity API.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
