// Stands in for android.support.v4.content.ContextCompat (support-v4 >= 23; the served r7 has no such class):
// the permission check the app calls, through the framework's Context.checkSelfPermission.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
