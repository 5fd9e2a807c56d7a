/*
 * Shows that saving a sub-user under a host stores it in the host's family without making it the
 * current user.
 */
package com.drarebex.senssuncloudv2.db.repository;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserRepositoryTest {

    @Test
    public void subUserIsSavedUnderTheHostWithoutSwitchingToIt() {
        Context ctx = RuntimeEnvironment.getApplication();
        UserVo host = new UserVo();
        host.setUserId("host");
        // The host is its own main user, which is why the family lookup below returns it along
        // with the sub-user.
        host.setMainUserId("host");
        MyApp.setHostUser(host);
        UserRepository.insertOrUpdate(ctx, host);

        UserVo sub = new UserVo();
        sub.setUserId("sub-1");
        sub.setMainUserId("host");
        sub.setName("Mia");
        UserRepository.insertOrUpdateSub(ctx, sub);

        List<UserVo> family = UserRepository.getAllUserVoSubser(ctx, "host");
        // The family is the host plus Mia.
        assertEquals(2, family.size());
        assertEquals("Mia", UserRepository.getUserVoForId(ctx, "sub-1").getName());
        // The current user is still the host after the sub-user was saved.
        assertEquals("host", MyApp.getCurrentUser(ctx).getUserId());
    }
}
