/*
 * Reads and writes cached meal and sport item records through greenDAO, initialising DaoManager
 * lazily on first use. A record counts as sport when its SportId is set and as a meal when it is
 * null.
 */
package com.drarebex.senssuncloudv2.db.repository;

import android.content.Context;

import com.drarebex.dbgreendao.dao.MealsSportBeanInfoDao;
import com.drarebex.dbgreendao.model.MealsSportBeanInfo;
import com.drarebex.senssuncloudv2.db.upgrade.DaoManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.Query;

public class MealsSportItemRepository {

    private static MealsSportBeanInfoDao getDao(Context context){
        if (DaoManager.getInstance().getDaoSession() == null)
            DaoManager.init(context);
        return DaoManager.getInstance().getDaoSession().getMealsSportBeanInfoDao();
    }

    /**
     * insertOrReplace overwrites an existing row that has the same primary key.
     */
    public static void insertOrUpdate(Context context, MealsSportBeanInfo mealsSportBeanInfo) {
        getDao(context).insertOrReplace(mealsSportBeanInfo);
    }

    /**
     * Selects sport records when SportId is not null and meal records when it is null, returning
     * at most limit rows. Any exception while running the query is printed and turns into an empty
     * list.
     */
    public static List<MealsSportBeanInfo> getList(Context context, int limit, boolean isSport) {
        Query<MealsSportBeanInfo> build;

        if (isSport) {
            build = getDao(context).queryBuilder()
                    .where(MealsSportBeanInfoDao.Properties.SportId.isNotNull())
                    .limit(limit).build();
        } else {
            build = getDao(context).queryBuilder()
                    .where(MealsSportBeanInfoDao.Properties.SportId.isNull())
                    .limit(limit).build();
        }

        try {
            return build.list();
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * like() uses the string as a SQL LIKE pattern without adding wildcards, so callers must
     * include % themselves for partial matches. Results are sorted oldest CreateTime first.
     */
    public static List<MealsSportBeanInfo> getListByName(Context context, String name) {
        Query<MealsSportBeanInfo> build = getDao(context).queryBuilder()
                .where(MealsSportBeanInfoDao.Properties.Name.like(name))
                .orderAsc(MealsSportBeanInfoDao.Properties.CreateTime)
                .build();

        try {
            return build.list();
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
