/*
 * Keeps one UserTarget row per user through the shared DaoManager session, mirroring the settings
 * repository. insertOrUpdate stamps MyApp's current user id onto the bean before storing and drops
 * the save when there is no current user with an id. getUserTargetForUserId filters on that same
 * id and falls back to a new, unsaved UserTarget when no row or no user is found.
 */
package com.drarebex.senssuncloudv2.db.repository;

import android.content.Context;

import com.drarebex.dbgreendao.dao.UserTargetDao;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.upgrade.DaoManager;

import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class UserTargetRepository {
    /**
     * Both flags are never assigned, so they stay false and the lookup turns greenDAO query
     * logging off globally.
     */
    private static boolean LOGSQL;
    private static boolean LOGVALUES;
    public static void insertOrUpdate(Context context, UserTarget bean) {
        UserVo currentUser = MyApp.getCurrentUser(context);
        if (currentUser != null && currentUser.getUserId()!=null) {
            // Replaces whatever user id the bean had with the current user's, so targets cannot be
            // stored for another user here.
            bean.setUserId(currentUser.getUserId());
            getUserTargetDao(context).insertOrReplace(bean);
        }
    }

    public static void clearUserTarget(Context context) {
        getUserTargetDao(context).deleteAll();
    }


    public static List<UserTarget> getAllUserTarget(Context context) {
        return getUserTargetDao(context).loadAll();
    }

    public static UserTarget getUserTargetForUserId(Context context) {
        UserVo currentUser = MyApp.getCurrentUser(context);
        if (currentUser != null && currentUser.getUserId()!=null) {
            Query<UserTarget> query = getUserTargetDao(context).queryBuilder().
                    where(UserTargetDao.Properties.UserId.eq(currentUser.getUserId())).build();
            QueryBuilder.LOG_SQL = LOGSQL;
            QueryBuilder.LOG_VALUES = LOGVALUES;
            // Returns null for no match and throws when the user has more than one target row.
            UserTarget userTarget = query.unique();

            // The blank target is not inserted; it only reaches the database if the caller later
            // saves it with insertOrUpdate.
            if (userTarget == null) {
                //如果不存在，新生成一个
                userTarget = new UserTarget();
            }
            return userTarget;
        } else {
            return new UserTarget();
        }
    }

    private static UserTargetDao getUserTargetDao(Context context) {
        if (DaoManager.getInstance().getDaoSession() == null) {
            DaoManager.init(context);
        }
        return DaoManager.getInstance().getDaoSession().getUserTargetDao();
    }
}
