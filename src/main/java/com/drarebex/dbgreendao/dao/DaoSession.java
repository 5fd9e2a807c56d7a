/*
 * Builds, for one database connection, a data-access object for each of nineteen entity types and
 * registers each one under its entity class, so the session can route generic calls to the right
 * one. The constructor works in three passes. First it clones each entity's config from the
 * supplied map and gives it an identity scope of the requested type. Then it constructs each DAO
 * over its scoped config with this session as owner, and finally it registers each DAO. The scoped
 * configs are kept as fields so clear() can later empty every identity cache in one call, and the
 * getters hand out the same DAO instances for the whole life of the session.
 */
package com.drarebex.dbgreendao.dao;

import com.drarebex.dbgreendao.model.BabyDataBean;
import com.drarebex.dbgreendao.model.BodyRange;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.DeviceUser;
import com.drarebex.dbgreendao.model.MealAndSportPlan;
import com.drarebex.dbgreendao.model.MealsSportBeanInfo;
import com.drarebex.dbgreendao.model.OutDoor;
import com.drarebex.dbgreendao.model.ReminderAlarms;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.ScaleRecordHeart;
import com.drarebex.dbgreendao.model.ScaleRecordHrv;
import com.drarebex.dbgreendao.model.ScaleRecordSleeps;
import com.drarebex.dbgreendao.model.ScaleRecordSteps;
import com.drarebex.dbgreendao.model.ScaleRecordWifi;
import com.drarebex.dbgreendao.model.TMallBean;
import com.drarebex.dbgreendao.model.UserSet;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.model.WeightPlan;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of each entity's config. Each one carries this session's identity scope,
     * the cache that maps a key to the entity object already loaded, and is kept here so clear()
     * can reach it after construction.
     */
    private final DaoConfig babyDataBeanDaoConfig;
    private final DaoConfig bodyRangeDaoConfig;
    private final DaoConfig deviceSensorDaoConfig;
    private final DaoConfig deviceUserDaoConfig;
    private final DaoConfig mealAndSportPlanDaoConfig;
    private final DaoConfig mealsSportBeanInfoDaoConfig;
    private final DaoConfig outDoorDaoConfig;
    private final DaoConfig reminderAlarmsDaoConfig;
    private final DaoConfig scaleRecordDaoConfig;
    private final DaoConfig scaleRecordHeartDaoConfig;
    private final DaoConfig scaleRecordHrvDaoConfig;
    private final DaoConfig scaleRecordSleepsDaoConfig;
    private final DaoConfig scaleRecordStepsDaoConfig;
    private final DaoConfig scaleRecordWifiDaoConfig;
    private final DaoConfig tMallBeanDaoConfig;
    private final DaoConfig userSetDaoConfig;
    private final DaoConfig userTargetDaoConfig;
    private final DaoConfig userVoDaoConfig;
    private final DaoConfig weightPlanDaoConfig;

    /**
     * One DAO per entity type, fixed at construction. The getters below return these same objects,
     * so repeated calls on one session share a single DAO and its cache.
     */
    private final BabyDataBeanDao babyDataBeanDao;
    private final BodyRangeDao bodyRangeDao;
    private final DeviceSensorDao deviceSensorDao;
    private final DeviceUserDao deviceUserDao;
    private final MealAndSportPlanDao mealAndSportPlanDao;
    private final MealsSportBeanInfoDao mealsSportBeanInfoDao;
    private final OutDoorDao outDoorDao;
    private final ReminderAlarmsDao reminderAlarmsDao;
    private final ScaleRecordDao scaleRecordDao;
    private final ScaleRecordHeartDao scaleRecordHeartDao;
    private final ScaleRecordHrvDao scaleRecordHrvDao;
    private final ScaleRecordSleepsDao scaleRecordSleepsDao;
    private final ScaleRecordStepsDao scaleRecordStepsDao;
    private final ScaleRecordWifiDao scaleRecordWifiDao;
    private final TMallBeanDao tMallBeanDao;
    private final UserSetDao userSetDao;
    private final UserTargetDao userTargetDao;
    private final UserVoDao userVoDao;
    private final WeightPlanDao weightPlanDao;

    /**
     * The map must hold an entry for every one of the nineteen DAO classes. A missing key makes
     * get return null, and the following clone() then throws NullPointerException, so no session
     * is built. The type argument decides caching for all nineteen at once. For example,
     * IdentityScopeType.Session makes two loads of the same row return the same object, while None
     * builds a fresh object each time.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps the database for session-wide work such as running transactions.
        super(db);

        // Cloning matters because the map's config objects can be shared by every session built
        // from the same map. Scoping the clone keeps this session's cached entities apart from
        // another session's, whereas scoping the original would make those sessions share one
        // cache.
        babyDataBeanDaoConfig = daoConfigMap.get(BabyDataBeanDao.class).clone();
        babyDataBeanDaoConfig.initIdentityScope(type);

        bodyRangeDaoConfig = daoConfigMap.get(BodyRangeDao.class).clone();
        bodyRangeDaoConfig.initIdentityScope(type);

        deviceSensorDaoConfig = daoConfigMap.get(DeviceSensorDao.class).clone();
        deviceSensorDaoConfig.initIdentityScope(type);

        deviceUserDaoConfig = daoConfigMap.get(DeviceUserDao.class).clone();
        deviceUserDaoConfig.initIdentityScope(type);

        mealAndSportPlanDaoConfig = daoConfigMap.get(MealAndSportPlanDao.class).clone();
        mealAndSportPlanDaoConfig.initIdentityScope(type);

        mealsSportBeanInfoDaoConfig = daoConfigMap.get(MealsSportBeanInfoDao.class).clone();
        mealsSportBeanInfoDaoConfig.initIdentityScope(type);

        outDoorDaoConfig = daoConfigMap.get(OutDoorDao.class).clone();
        outDoorDaoConfig.initIdentityScope(type);

        reminderAlarmsDaoConfig = daoConfigMap.get(ReminderAlarmsDao.class).clone();
        reminderAlarmsDaoConfig.initIdentityScope(type);

        scaleRecordDaoConfig = daoConfigMap.get(ScaleRecordDao.class).clone();
        scaleRecordDaoConfig.initIdentityScope(type);

        scaleRecordHeartDaoConfig = daoConfigMap.get(ScaleRecordHeartDao.class).clone();
        scaleRecordHeartDaoConfig.initIdentityScope(type);

        scaleRecordHrvDaoConfig = daoConfigMap.get(ScaleRecordHrvDao.class).clone();
        scaleRecordHrvDaoConfig.initIdentityScope(type);

        scaleRecordSleepsDaoConfig = daoConfigMap.get(ScaleRecordSleepsDao.class).clone();
        scaleRecordSleepsDaoConfig.initIdentityScope(type);

        scaleRecordStepsDaoConfig = daoConfigMap.get(ScaleRecordStepsDao.class).clone();
        scaleRecordStepsDaoConfig.initIdentityScope(type);

        scaleRecordWifiDaoConfig = daoConfigMap.get(ScaleRecordWifiDao.class).clone();
        scaleRecordWifiDaoConfig.initIdentityScope(type);

        tMallBeanDaoConfig = daoConfigMap.get(TMallBeanDao.class).clone();
        tMallBeanDaoConfig.initIdentityScope(type);

        userSetDaoConfig = daoConfigMap.get(UserSetDao.class).clone();
        userSetDaoConfig.initIdentityScope(type);

        userTargetDaoConfig = daoConfigMap.get(UserTargetDao.class).clone();
        userTargetDaoConfig.initIdentityScope(type);

        userVoDaoConfig = daoConfigMap.get(UserVoDao.class).clone();
        userVoDaoConfig.initIdentityScope(type);

        weightPlanDaoConfig = daoConfigMap.get(WeightPlanDao.class).clone();
        weightPlanDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is scoped, because each DAO is handed its config
        // here and works through the identity scope already set on it. Passing this session makes
        // it the DAO's owner.
        babyDataBeanDao = new BabyDataBeanDao(babyDataBeanDaoConfig, this);
        bodyRangeDao = new BodyRangeDao(bodyRangeDaoConfig, this);
        deviceSensorDao = new DeviceSensorDao(deviceSensorDaoConfig, this);
        deviceUserDao = new DeviceUserDao(deviceUserDaoConfig, this);
        mealAndSportPlanDao = new MealAndSportPlanDao(mealAndSportPlanDaoConfig, this);
        mealsSportBeanInfoDao = new MealsSportBeanInfoDao(mealsSportBeanInfoDaoConfig, this);
        outDoorDao = new OutDoorDao(outDoorDaoConfig, this);
        reminderAlarmsDao = new ReminderAlarmsDao(reminderAlarmsDaoConfig, this);
        scaleRecordDao = new ScaleRecordDao(scaleRecordDaoConfig, this);
        scaleRecordHeartDao = new ScaleRecordHeartDao(scaleRecordHeartDaoConfig, this);
        scaleRecordHrvDao = new ScaleRecordHrvDao(scaleRecordHrvDaoConfig, this);
        scaleRecordSleepsDao = new ScaleRecordSleepsDao(scaleRecordSleepsDaoConfig, this);
        scaleRecordStepsDao = new ScaleRecordStepsDao(scaleRecordStepsDaoConfig, this);
        scaleRecordWifiDao = new ScaleRecordWifiDao(scaleRecordWifiDaoConfig, this);
        tMallBeanDao = new TMallBeanDao(tMallBeanDaoConfig, this);
        userSetDao = new UserSetDao(userSetDaoConfig, this);
        userTargetDao = new UserTargetDao(userTargetDaoConfig, this);
        userVoDao = new UserVoDao(userVoDaoConfig, this);
        weightPlanDao = new WeightPlanDao(weightPlanDaoConfig, this);

        // Registration keys each DAO by its entity class. Session-level calls such as
        // insert(entity) or load(Class, key) then find the DAO from the object's class, and an
        // entity class not registered here throws because it has no DAO to route to.
        registerDao(BabyDataBean.class, babyDataBeanDao);
        registerDao(BodyRange.class, bodyRangeDao);
        registerDao(DeviceSensor.class, deviceSensorDao);
        registerDao(DeviceUser.class, deviceUserDao);
        registerDao(MealAndSportPlan.class, mealAndSportPlanDao);
        registerDao(MealsSportBeanInfo.class, mealsSportBeanInfoDao);
        registerDao(OutDoor.class, outDoorDao);
        registerDao(ReminderAlarms.class, reminderAlarmsDao);
        registerDao(ScaleRecord.class, scaleRecordDao);
        registerDao(ScaleRecordHeart.class, scaleRecordHeartDao);
        registerDao(ScaleRecordHrv.class, scaleRecordHrvDao);
        registerDao(ScaleRecordSleeps.class, scaleRecordSleepsDao);
        registerDao(ScaleRecordSteps.class, scaleRecordStepsDao);
        registerDao(ScaleRecordWifi.class, scaleRecordWifiDao);
        registerDao(TMallBean.class, tMallBeanDao);
        registerDao(UserSet.class, userSetDao);
        registerDao(UserTarget.class, userTargetDao);
        registerDao(UserVo.class, userVoDao);
        registerDao(WeightPlan.class, weightPlanDao);
    }
    
    /**
     * Empties every entity cache held by this session without touching stored rows, so the next
     * load of any row reads it from the database and builds a new object. Objects handed out
     * earlier stay usable, but later loads no longer return them. Call this after rows were
     * changed outside these DAOs, since cached objects would otherwise keep the old values.
     */
    public void clear() {
        babyDataBeanDaoConfig.clearIdentityScope();
        bodyRangeDaoConfig.clearIdentityScope();
        deviceSensorDaoConfig.clearIdentityScope();
        deviceUserDaoConfig.clearIdentityScope();
        mealAndSportPlanDaoConfig.clearIdentityScope();
        mealsSportBeanInfoDaoConfig.clearIdentityScope();
        outDoorDaoConfig.clearIdentityScope();
        reminderAlarmsDaoConfig.clearIdentityScope();
        scaleRecordDaoConfig.clearIdentityScope();
        scaleRecordHeartDaoConfig.clearIdentityScope();
        scaleRecordHrvDaoConfig.clearIdentityScope();
        scaleRecordSleepsDaoConfig.clearIdentityScope();
        scaleRecordStepsDaoConfig.clearIdentityScope();
        scaleRecordWifiDaoConfig.clearIdentityScope();
        tMallBeanDaoConfig.clearIdentityScope();
        userSetDaoConfig.clearIdentityScope();
        userTargetDaoConfig.clearIdentityScope();
        userVoDaoConfig.clearIdentityScope();
        weightPlanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter only returns the DAO built in the constructor and creates nothing, so it is
     * cheap to call repeatedly.
     */
    public BabyDataBeanDao getBabyDataBeanDao() {
        return babyDataBeanDao;
    }

    public BodyRangeDao getBodyRangeDao() {
        return bodyRangeDao;
    }

    public DeviceSensorDao getDeviceSensorDao() {
        return deviceSensorDao;
    }

    public DeviceUserDao getDeviceUserDao() {
        return deviceUserDao;
    }

    public MealAndSportPlanDao getMealAndSportPlanDao() {
        return mealAndSportPlanDao;
    }

    public MealsSportBeanInfoDao getMealsSportBeanInfoDao() {
        return mealsSportBeanInfoDao;
    }

    public OutDoorDao getOutDoorDao() {
        return outDoorDao;
    }

    public ReminderAlarmsDao getReminderAlarmsDao() {
        return reminderAlarmsDao;
    }

    public ScaleRecordDao getScaleRecordDao() {
        return scaleRecordDao;
    }

    public ScaleRecordHeartDao getScaleRecordHeartDao() {
        return scaleRecordHeartDao;
    }

    public ScaleRecordHrvDao getScaleRecordHrvDao() {
        return scaleRecordHrvDao;
    }

    public ScaleRecordSleepsDao getScaleRecordSleepsDao() {
        return scaleRecordSleepsDao;
    }

    public ScaleRecordStepsDao getScaleRecordStepsDao() {
        return scaleRecordStepsDao;
    }

    public ScaleRecordWifiDao getScaleRecordWifiDao() {
        return scaleRecordWifiDao;
    }

    public TMallBeanDao getTMallBeanDao() {
        return tMallBeanDao;
    }

    public UserSetDao getUserSetDao() {
        return userSetDao;
    }

    public UserTargetDao getUserTargetDao() {
        return userTargetDao;
    }

    public UserVoDao getUserVoDao() {
        return userVoDao;
    }

    public WeightPlanDao getWeightPlanDao() {
        return weightPlanDao;
    }

}
