// Stand-in for the XXPermissions library (com.hjq.permissions), which is not served here: only
// the members this app calls.
package com.hjq.permissions;

import android.Manifest;

/** Names of the runtime permissions this app asks for. */
public final class Permission {

    public static final String CAMERA = Manifest.permission.CAMERA;

    private Permission() {
    }

    public static final class Group {

        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        private Group() {
        }
    }
}
