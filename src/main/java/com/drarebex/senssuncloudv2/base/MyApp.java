/*
 * Starts the app's shared services in one pass, then keeps process-wide state in static fields
 * that any screen can read without a reference to the application. onCreate first publishes the
 * instance and a main-thread Handler, picks the API host, opens the database, loads the fonts and
 * registers the helpers, and finally starts counting started activities to keep isActive up to
 * date. The two users are lazy caches over the "member" preferences and the database: getHostUser
 * reads USERID, and getCurrentUser reads CURRENT_USERID and falls back to the host.
 */
package com.drarebex.senssuncloudv2.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.model.WeightPlan;
import com.drarebex.movinglife.activity.home.data.WeightExtendDataManager;
import com.drarebex.senssuncloudv2.common.UIApplication;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.db.upgrade.DaoManager;
import com.drarebex.senssuncloudv2.service.history.SyncHistory;
import com.drarebex.senssuncloudv2.sys.APIConstant;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.drarebex.senssuncloudv3.utils.WechatUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.util.LocalConfig.PreferencesUtils;

import java.text.SimpleDateFormat;

/**
 * The application: opens the database and the shared helpers at start, and holds the app-wide
 * state: the signed-in (host) user and the user being looked at (current), the fonts, the date
 * patterns and the values screens hand on to each other.
 */
public class MyApp extends UIApplication {

    /** Date patterns: stored dates, stored times, and the ones shown in lists and charts. */
    public static final String default1DF = "yyyy-MM-dd";
    public static final String default1DFTIME = "yyyy-MM-dd HH:mm:ss";
    public static final String default2DF = "yyyy/MM/dd";
    public static final String default2DFTIME = "yyyy/MM/dd HH:mm";
    public static final String default3DFTIME = "yyyy-MM-dd HH:mm";
    /**
     * Single-letter M and d, as in default4DF, default6DF and default8DF, print months and days
     * without a leading zero; default7DF is the same pattern as default2DFTIME.
     */
    public static final String default4DF = "yyyy/M/d";
    public static final String default5DF = "yyyy/M";
    public static final String default6DF = "yyyy/M/d HH:mm";
    public static final String default7DF = "yyyy/MM/dd HH:mm";
    public static final String default8DF = "M/d";
    /** Parses stored times such as a user's createTime. */
    public static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(default1DFTIME);

    /** The client id handed to Google sign-in. */
    public static final String GID = "YOUR_GOOGLE_CLIENT_ID";

    /**
     * myApp and application are both this instance, and mStaticContext is its application context;
     * all three are null until onCreate runs, so static helpers such as currentIsHostUser must not
     * be called earlier.
     */
    public static MyApp myApp;
    public static Application application;
    public static Context mStaticContext;
    /** Runs posted work on the main thread. */
    public static Handler mHandler;
    /**
     * Never null after onCreate, because loadFont falls back to Typeface.DEFAULT when an asset is
     * missing.
     */
    public static Typeface NumFontTypeFace;
    public static Typeface TextFontTypeFace;
    public static IWXAPI mWxApi;

    /** True while one of the app's activities is on screen. */
    public static boolean isActive;
    /** Weight unit of the reports: 0 kg, 1 lb, 2 st. */
    public static int sysUnit;
    public static int scale_connectState;
    public static String deviceSecret;
    /** Records measured from this day on get the AC fat algorithm; the server can move it. */
    public static String ACFatNormalOnLineTime = "2021-12-01";
    public static WeightPlan currWeightPlan;
    public static ScaleRecord currSportScaleRecord;

    /**
     * Lazy caches for getCurrentUser and getHostUser; a cached user stays until a setter or UnBind
     * replaces or clears it, so a change to the preferences alone is not picked up.
     */
    private static UserVo currentUser;
    private static UserVo hostUser;
    private static int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        myApp = this;
        application = this;
        mStaticContext = getApplicationContext();
        mHandler = new Handler(Looper.getMainLooper());
        // Runs before any service is built, because each RetrofitManager reads APIConstant.BASE
        // when it is created and a later override would miss the services made earlier.
        autoSelectServer();
        DaoManager.init(this);
        NumFontTypeFace = loadFont("fonts/NumFont.ttf");
        TextFontTypeFace = loadFont("fonts/TextFont.ttf");
        WechatUtils.registToWX(this);
        UnitUtilsV3.init(this);
        SyncHistory.INSTANCE.init(this);
        WeightExtendDataManager.getInstance().init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // A count rather than a flag keeps isActive true across screen changes: when B
                // starts before A stops, the count goes 1, 2, then 1, and only the last stop
                // brings it to 0 and false.
                isActive = ++startedActivities > 0;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                isActive = --startedActivities > 0;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** A font shipped in assets; the system default when the file is not there. */
    private Typeface loadFont(String path) {
        try {
            return Typeface.createFromAsset(getAssets(), path);
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }

    /**
     * Points the cloud API at the server named by the system property api.base (for example
     * "http://localhost:18080/"), with its file downloads; without it the built-in hosts stay.
     */
    public void autoSelectServer() {
        // The base must end with a slash: Retrofit rejects a base URL without one, and imageUrl is
        // joined without adding one, so a base B gives B + "file/getFile.htm?fileName=".
        String base = System.getProperty("api.base");
        if (!TextUtils.isEmpty(base)) {
            APIConstant.BASE = base;
            APIConstant.imageUrl = base + "file/getFile.htm?fileName=";
        }
    }

    /**
     * The user whose data the screens show: set by a switch of user, else the one chosen last
     * (pref CURRENT_USERID), else the host user. Null when nobody is signed in.
     */
    public static UserVo getCurrentUser(Context context) {
        if (currentUser == null) {
            // An empty id skips the database; a stored id whose user cannot be loaded leaves
            // currentUser null, so the host user is used instead.
            String userId = (String) PreferencesUtils.readConfig(context, "member", "CURRENT_USERID", "", 5);
            if (!TextUtils.isEmpty(userId)) {
                currentUser = UserRepository.getUserVoForId(context, userId);
            }
            if (currentUser == null) {
                currentUser = getHostUser(context);
            }
        }
        return currentUser;
    }

    public static void setCurrentUser(UserVo userVo) {
        currentUser = userVo;
    }

    /** The signed-in account (pref USERID), loaded from the database once. */
    public static UserVo getHostUser(Context context) {
        // When USERID is empty or the lookup fails, hostUser stays null and the preference is read
        // again on the next call.
        if (hostUser == null) {
            String userId = (String) PreferencesUtils.readConfig(context, "member", "USERID", "", 5);
            if (!TextUtils.isEmpty(userId)) {
                hostUser = UserRepository.getUserVoForId(context, userId);
            }
        }
        return hostUser;
    }

    public static void setHostUser(UserVo userVo) {
        hostUser = userVo;
    }

    public static boolean currentIsHostUser() {
        UserVo current = getCurrentUser(mStaticContext);
        UserVo host = getHostUser(mStaticContext);
        // Ids are compared rather than objects, so two UserVo loaded separately for the same
        // account still match; a missing user or a null id gives false.
        return current != null && host != null && current.getUserId() != null
                && current.getUserId().equals(host.getUserId());
    }

    /**
     * Forgets the account signed in before, ahead of a new sign-in: the host and current user and
     * the user chosen last.
     */
    public static void UnBind(Activity activity) {
        // Only CURRENT_USERID is cleared here; USERID is left as it is, so the next getHostUser
        // loads whichever account that preference names then.
        PreferencesUtils.saveConfig(activity, "member", "CURRENT_USERID", "", 5, true);
        currentUser = null;
        hostUser = null;
    }
}
