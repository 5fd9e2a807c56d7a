// Stand-in for the XXPermissions library (com.hjq.permissions), which is not served here: only
// the members this app calls.
package com.hjq.permissions;

import java.util.List;

/** The answer to XXPermissions.request: either or both methods may be called. */
public interface OnPermission {

    /** Some were granted; isAll is true when every requested permission was. */
    void hasPermission(List<String> granted, boolean isAll);

    /** Some were denied; quick is true when one of them is denied for good ("don't ask again"). */
    void noPermission(List<String> denied, boolean quick);
}
