/*
 * Keeps a process-wide registry of open Activities keyed by simple class name, in insertion order,
 * reached through the lazily created getInstance singleton. Registering a class that is already
 * present finishes the older Activity first, so each key holds at most one. The exit methods
 * finish Activities and drop their entries, and exit() also ends the process.
 */
package com.util.Page;

import android.app.Activity;
import android.app.Application;

import com.util.LOG;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class PageViews extends Application {

    private static PageViews instance;
    /**
     * The key is getSimpleName(), so classes with the same simple name in different packages
     * replace each other.
     */
    private LinkedHashMap<String, Activity> pageviews;

    // 单例模式中获取唯一的PageViews实例

    private PageViews() {
        pageviews = new LinkedHashMap<String, Activity>();
    }

    public static PageViews getInstance() {
        if (null == instance) {
            instance = new PageViews();
        }
        return instance;
    }

    // 添加Activity到容器中
    public void addActivity(Activity activity) {
        LOG.e("ll", activity.getClass().getSimpleName());
        Activity ac = pageviews.get(activity.getClass().getSimpleName());
        if (ac != null) {
            // The old Activity is finished before it is replaced, so it is not left running with
            // no entry.
            ac.finish();
            pageviews.remove(activity.getClass().getSimpleName());
        }
        pageviews.put(activity.getClass().getSimpleName(), activity);
    }
    // 从容器中移除Activity
    public void removeActivity(String classname) {
        // The method does nothing when the name is absent, and the Activity is not finished.
        Activity ac = pageviews.get(classname);
        if (ac != null) {
            pageviews.remove(classname);
        }
    }

    public Activity getActivity(String classname) {
        Activity ac = pageviews.get(classname);
        return ac;
    }

    public void exit(String classname) {
        Activity ac = pageviews.get(classname);
        if (ac != null) {
            ac.finish();
            pageviews.remove(classname);
        }
    }

    // 遍历所有Activity并finish
    public void exitAll() {

        // Removing through the iterator avoids a ConcurrentModificationException while the map is
        // being traversed.
        Iterator<String> it = pageviews.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            Activity ac = pageviews.get(key);
            ac.finish();
            it.remove();
        }
    }

    public void exitAllExcept(String classname) {
        Iterator<String> it = pageviews.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            // A missing or null classname keeps nothing, so every Activity is finished.
            if(!key.equals(classname)) {
                Activity ac = pageviews.get(key);
                ac.finish();
                it.remove();
            }
        }
    }


    public void exit() {
        // Entries are not removed here because System.exit(0) ends the whole process immediately
        // afterwards.
        for (String key : pageviews.keySet()) {
            Activity ac = pageviews.get(key);
            ac.finish();
        }
        System.exit(0);
    }
}
