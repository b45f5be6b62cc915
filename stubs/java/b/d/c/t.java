/*
 * Stand-in (stubs/) for the permission library that the app calls by short names, written from
 * the app's calls: it asks through Android's own permission calls and hands on the answer.
 */
package b.d.c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class t {

    private static final AtomicInteger requests = new AtomicInteger();

    private final ComponentActivity activity;
    private final List<String> permissions = new ArrayList<>();
    private ActivityResultLauncher<String[]> launcher;

    private t(ComponentActivity activity) {
        this.activity = activity;
    }

    public static t Y(ComponentActivity activity) {
        return new t(activity);
    }

    public t p(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /** Granted already: a(all, true) at once; else Android is asked and its answer handed on. */
    public void r(e_2 callback) {
        String[] asked = permissions.toArray(new String[0]);
        if (i(activity, asked)) {
            callback.a(permissions, true);
            return;
        }
        launcher = activity.getActivityResultRegistry().register("permissions#" + requests.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> deliver(result, callback));
        launcher.launch(asked);
    }

    private void deliver(Map<String, Boolean> result, e_2 callback) {
        launcher.unregister();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean doNotAskAgain = false;
        for (String permission : permissions) {
            if (Boolean.TRUE.equals(result.get(permission))) {
                granted.add(permission);
            } else {
                denied.add(permission);
                doNotAskAgain |= !activity.shouldShowRequestPermissionRationale(permission);
            }
        }
        if (!granted.isEmpty()) callback.a(granted, denied.isEmpty());
        if (!denied.isEmpty()) callback.b(denied, doNotAskAgain);
    }

    public static boolean i(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Opens the app's settings page, for result 1025. */
    public static void w(Activity activity, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, 1025);
    }
}
