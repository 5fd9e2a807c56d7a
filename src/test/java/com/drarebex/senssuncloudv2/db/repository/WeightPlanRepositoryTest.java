/*
 * Stores weight plans for the host and for another user, then checks that the last plan is the
 * host's one with the latest start that is not in the future.
 */
package com.drarebex.senssuncloudv2.db.repository;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.model.WeightPlan;
import com.drarebex.senssuncloudv2.base.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeightPlanRepositoryTest {
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Each plan runs 28 days from its start.
     */
    private static WeightPlan plan(String id, String userId, long start) {
        WeightPlan p = new WeightPlan();
        p.set_id(id);
        p.setUserId(userId);
        p.setStartTime(start);
        p.setEndTime(start + 28 * DAY);
        return p;
    }

    @Test
    public void lastPlanIsTheHostsLatestStartedOne() {
        Context ctx = RuntimeEnvironment.getApplication();
        UserVo host = new UserVo();
        host.setUserId("host");
        MyApp.setHostUser(host);
        long now = System.currentTimeMillis();
        // old ended 32 days ago, current started 2 days ago, next starts tomorrow, and other
        // belongs to another user.
        WeightPlanRepository.insertOrUpdate(ctx, plan("old", "host", now - 60 * DAY));
        WeightPlanRepository.insertOrUpdate(ctx, plan("current", "host", now - 2 * DAY));
        WeightPlanRepository.insertOrUpdate(ctx, plan("next", "host", now + DAY));
        WeightPlanRepository.insertOrUpdate(ctx, plan("other", "other-user", now - DAY));

        // Neither the future plan nor the other user's more recent one is picked.
        assertEquals("current", WeightPlanRepository.lastWeightPlan(ctx).get_id());
    }
}
