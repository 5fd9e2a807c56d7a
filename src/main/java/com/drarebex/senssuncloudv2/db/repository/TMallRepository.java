/*
 * Stores and reads TMallBean rows through the shared DaoManager session, setting it up on first
 * use: plain insert-or-replace saves, a newest-first listing by creation time, and a single-row
 * lookup by product MAC.
 */
package com.drarebex.senssuncloudv2.db.repository;

import android.content.Context;

import com.drarebex.dbgreendao.dao.TMallBeanDao;
import com.drarebex.dbgreendao.model.TMallBean;
import com.drarebex.senssuncloudv2.db.upgrade.DaoManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.Query;

public class TMallRepository {

    public static void insertOrUpdate(Context context,TMallBean bean){
        getDao(context).insertOrReplace(bean);
    }

    private static TMallBeanDao getDao(Context context) {
        if (DaoManager.getInstance().getDaoSession() == null) {
            DaoManager.init(context);
        }
        return DaoManager.getInstance().getDaoSession().getTMallBeanDao();
    }




    /**
     * 按创建时间倒序获取全部记录
     */
    public static List<TMallBean> getLastByTime(Context context) {
        // Sorts by CreateTime descending, so index 0 is the newest record; any query failure is
        // printed and an empty list is returned instead.
        Query query = getDao(context).queryBuilder()
                .orderDesc(TMallBeanDao.Properties.CreateTime)
                .build();
        List<TMallBean> list = new ArrayList<>();
        try {
            list = query.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    public static TMallBean getTMallByMAC(Context context,String mac){

        // Returns null when no row has this MAC, and greenDAO's unique() throws if two rows share
        // it.
        return getDao(context).queryBuilder().where(TMallBeanDao.Properties.ProductMac.eq(mac)).build().unique();
    }
}
