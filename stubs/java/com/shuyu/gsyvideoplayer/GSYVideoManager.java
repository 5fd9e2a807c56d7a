// Stand-in for the GSYVideoPlayer library, which is not served here: only the members this app calls.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import java.io.File;

/** The player manager: only the clearing of the default video cache is called. */
public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Deletes the default cache folder of played videos (video-cache in the app's cache dir). */
    public void clearAllDefaultCache(Context context) {
        delete(new File(context.getCacheDir(), "video-cache"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }
}
