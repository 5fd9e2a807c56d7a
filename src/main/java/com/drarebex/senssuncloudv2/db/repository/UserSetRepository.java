/*
 * Keeps one UserSet settings row per user through the shared DaoManager session. Saves and
 * per-user lookups both go through MyApp's current user: saving stamps that user's id on the bean,
 * and lookup filters on it. With no current user, or one without an id, saves are dropped and
 * lookups hand back a fresh, unsaved UserSet.
 */
package com.drarebex.senssuncloudv2.db.repository;

import android.content.Context;

import com.drarebex.dbgreendao.dao.UserSetDao;
import com.drarebex.dbgreendao.model.UserSet;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.upgrade.DaoManager;

import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class UserSetRepository {
    private static boolean LOGSQL;
    private static boolean LOGVALUES;

    public static void insertOrUpdate(Context context, UserSet bean) {
        UserVo currentUser = MyApp.getCurrentUser(context);
        // Without a current user that has an id, the bean is neither stamped nor saved, and the
        // caller is not told.
        if (currentUser != null && currentUser.getUserId()!=null) {
            // Overwrites any user id already on the bean, so a row is always stored under the
            // current user.
            bean.setUserId(currentUser.getUserId());
            getUserSetDao(context).insertOrReplace(bean);
        }
    }

    public static void clearUserSet(Context context) {
        getUserSetDao(context).deleteAll();
    }

    public static List<UserSet> getAllUserSet(Context context) {
        return getUserSetDao(context).loadAll();
    }

    public static UserSet getUserSet(Context context, String id) {
        return getUserSetDao(context).load(id);
    }

    public static UserSet getUserSetForUserId(Context context) {
        UserVo currentUser = MyApp.getCurrentUser(context);
        if (currentUser != null && currentUser.getUserId()!=null) {
            Query<UserSet> query = getUserSetDao(context).queryBuilder().
                    where(UserSetDao.Properties.UserId.eq(currentUser.getUserId())).build();
            QueryBuilder.LOG_SQL = LOGSQL;
            QueryBuilder.LOG_VALUES = LOGVALUES;
            // unique() throws if the current user has more than one UserSet row.
            UserSet userSet = query.unique();

            // The new UserSet is only returned, not stored; the caller has to pass it to
            // insertOrUpdate to keep it.
            if (userSet == null) {
                //如果不存在，新生成一个
                userSet = new UserSet();

            }
            return  userSet;
        } else {
            return new UserSet();
        }
    }

    private static UserSetDao getUserSetDao(Context context) {
        if (DaoManager.getInstance().getDaoSession() == null) {
            DaoManager.init(context);
        }
        return DaoManager.getInstance().getDaoSession().getUserSetDao();
    }
}
