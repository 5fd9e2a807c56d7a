/*
 * Wraps the UserVo DAO from the shared DaoManager session for saving, loading, deleting and
 * filtering users. insertOrUpdate also makes the saved user the app's current user, while
 * insertOrUpdateSub only stores. Sub-users are picked out in memory by comparing their main user
 * id. The DAO getter initialises the session and, if it is still missing, tries to log out.
 */
package com.drarebex.senssuncloudv2.db.repository;

import android.app.Activity;
import android.content.Context;

import com.drarebex.dbgreendao.dao.UserVoDao;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.upgrade.DaoManager;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;

import java.util.ArrayList;
import java.util.List;

public class UserRepository {
    private final static String TAG = UserRepository.class.getSimpleName();
    public static void insertOrUpdate(Context context, UserVo bean) {
        // Only a non-null bean is made the current user; insertOrUpdateSub skips this step so
        // saving a sub-user leaves the current user unchanged.
        if (bean != null) {
            MyApp.setCurrentUser(bean);
        }
        getUserVoDao(context).insertOrReplace(bean);
    }

    public static void insertOrUpdateSub(Context context, UserVo bean) {
        getUserVoDao(context).insertOrReplace(bean);
    }

    public static void deleteUser(Context context, UserVo bean) {
        getUserVoDao(context).delete(bean);
    }

    public static void clearUserVos(Context context) {
        getUserVoDao(context).deleteAll();
    }

    public static void deleteUserVos(Context context, UserVo bean) {
        getUserVoDao(context).delete(bean);
    }

    public static UserVo getUserVoForId(Context context, String userId) {
        // Loads by primary key, returning null when no user has this id.
        return getUserVoDao(context).load(userId);
    }

    public static List<UserVo> getAllUserVo(Context context) {
        return getUserVoDao(context).loadAll();
    }

    /**
     * Loads every user and keeps those whose main user id equals unid; unid must be non-null,
     * since equals is called on it.
     */
    public static List<UserVo> getAllUserVoSubser(Context context, String unid) {
        List<UserVo> userVoLists = getUserVoDao(context).loadAll();
        List<UserVo> result = new ArrayList<>();
        for (int i = 0; i < userVoLists.size(); i++) {
            if (unid.equals(userVoLists.get(i).getMainUserId()))
                result.add(userVoLists.get(i));
        }
        return result;
    }

    private static UserVoDao getUserVoDao(Context context) {
        if (DaoManager.getInstance().getDaoSession() == null) {
            DaoManager.init(context);
        }
        // A second check after init: if the session still failed to open, logout is tried, which
        // needs the context to be an Activity; a cast or logout failure is caught and printed.
        try {
            if (DaoManager.getInstance().getDaoSession() == null) {
                GlobalV3.logout((Activity) context);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return DaoManager.getInstance().getDaoSession().getUserVoDao();
    }

}
