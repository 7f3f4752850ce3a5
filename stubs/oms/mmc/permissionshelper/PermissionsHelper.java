// Stand-in for the maker SDK's oms.mmc.permissionshelper.PermissionsHelper (not served): asks for
// runtime permissions through the host (a support Fragment or an Activity) and reports the outcome
// to its PermissionsListener once the host hands the result to onRequestPermissionsResult.
// Permissions already granted are reported at once; where the user refused before, the rationale
// is shown as a toast before asking again.
package oms.mmc.permissionshelper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PermissionsHelper {

    private PermissionsListener listener;
    private Activity activity;
    private int requestCode = -1;

    public void setPermissionListener(PermissionsListener listener) {
        this.listener = listener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param host       the support Fragment or Activity whose onRequestPermissionsResult gets the
     *                   answer (and passes it on to this helper)
     * @param rationales text shown when the user refused one of the permissions before
     */
    public void requestPermissions(Object host, int requestCode, String[] rationales, String... permissions) {
        List<String> missing = new ArrayList<>();
        boolean explain = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.onGranted();
            }
            return;
        }
        if (explain && rationales != null && rationales.length > 0) {
            Toast.makeText(activity, rationales[0], Toast.LENGTH_LONG).show();
        }
        this.requestCode = requestCode;
        String[] asked = missing.toArray(new String[0]);
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(asked, requestCode);
        } else {
            ActivityCompat.requestPermissions(host instanceof Activity ? (Activity) host : activity, asked, requestCode);
        }
    }

    /**
     * The same, with no rationale to show.
     */
    public void requestPermissions(Object host, int requestCode, String... permissions) {
        requestPermissions(host, requestCode, null, permissions);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode || listener == null) {
            return;
        }
        this.requestCode = -1;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied.toArray(new String[0]));
        }
    }
}
