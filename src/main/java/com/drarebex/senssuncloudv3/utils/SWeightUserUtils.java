/*
 * Picks the profile a scale record should be evaluated against. If the record carries an extended
 * snapshot, it returns a new UserVo built from that snapshot; otherwise it returns the given user
 * unchanged.
 */
package com.drarebex.senssuncloudv3.utils;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.movinglife.activity.home.data.ScaleRecordExtend;

public class SWeightUserUtils {

    /**
     * Name and createTime come from the current user; height, sex, age, weight and activity come
     * from the record. Sex 1 stays 1 and any other value becomes 2, e.g. 0 gives 2. The caller's
     * object is left untouched.
     */
    public static UserVo getUserInfo(ScaleRecord record, UserVo userVo) {
        ScaleRecordExtend scaleRecordExtend = record.getScaleRecordExtend();
        if (scaleRecordExtend != null) {
            UserVo newUserVo = new UserVo();
            newUserVo.setName(userVo.getName());
            newUserVo.setHeight(String.valueOf(scaleRecordExtend.getHeightCm()));
            newUserVo.setSex(scaleRecordExtend.getSex() == 1 ? 1 : 2);
            newUserVo.setAge(scaleRecordExtend.getAge());
            newUserVo.setWeight(String.valueOf(scaleRecordExtend.getWeightKg()));
            newUserVo.setActivity(scaleRecordExtend.getActivityLevel());
            newUserVo.setCreateTime(userVo.getCreateTime());
            userVo = newUserVo;
        }
        return userVo;
    }
}
