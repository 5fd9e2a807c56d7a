// Stand-in for the bga-swipebacklayout library, which is not served here: only the members this app calls.
package cn.bingoogolapple.swipebacklayout;

import android.app.Application;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Holds the application and the view classes that a swipe-back gesture must leave alone. */
public class BGASwipeBackHelper {

    private static Application application;
    private static List<Class<? extends View>> problemViewClasses = Collections.emptyList();

    public static void init(Application app, List<Class<? extends View>> problemViewClassList) {
        // This stub only stores its arguments, while the library also registers activity lifecycle
        // callbacks on the application.
        application = app;
        problemViewClasses = problemViewClassList != null ? new ArrayList<>(problemViewClassList)
                : Collections.<Class<? extends View>>emptyList();
    }
}
