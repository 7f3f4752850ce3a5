// Stand-in for the maker SDK's oms.mmc.permissionshelper.PermissionsListener (not served): the
// outcome of a PermissionsHelper request.
package oms.mmc.permissionshelper;

public interface PermissionsListener {

    /** Every permission asked for is granted. */
    void onGranted();

    /** The permissions the user refused. */
    void onDenied(String[] permissions);
}
