// Stand-in for the FlycoTabLayout library, which is not served here: only the members this app calls.
package com.flyco.tablayout.listener;

import android.view.View;

/** One tab: its title and icons, or a whole view of its own. */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();

    /** The tab's own view; null for a plain title tab. */
    View getTabView();
}
