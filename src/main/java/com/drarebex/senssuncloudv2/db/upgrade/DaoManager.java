/*
 * Keeps one greenDAO session in a static singleton: init builds a DaoMaster on the writable
 * database and stores its new session, which getDaoSession then hands out to callers.
 */
package com.drarebex.senssuncloudv2.db.upgrade;

import android.content.Context;

import com.drarebex.dbgreendao.dao.DaoMaster;
import com.drarebex.dbgreendao.dao.DaoSession;

/**
 * Holds the one session on the app's database. The application opens it at start (init); the
 * repositories open it themselves if they run first.
 */
public class DaoManager {
    public static final String DB_NAME = "health.db";

    private static final DaoManager instance = new DaoManager();

    private DaoSession daoSession;

    public static DaoManager getInstance() {
        return instance;
    }

    /** Opens (creating on first use) the database file and starts a new session on it. */
    public static synchronized void init(Context context) {
        // The application context keeps the helper from holding on to an activity; calling init
        // again replaces the session.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME) {
        };
        instance.daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /** Null until init has run. */
    public DaoSession getDaoSession() {
        return daoSession;
    }
}
