/*
 * Covers two pieces of MyApp's static state. The first is the API base: autoSelectServer leaves
 * APIConstant.BASE unchanged when the api.base property is absent and switches to it when present.
 * The first test saves the property and the static URLs and restores them in a finally block,
 * because other tests in the same JVM read them. The second is the chosen user: a sub-user id
 * stored in preferences is reloaded from the database after caches are cleared, and an empty id
 * falls back to the host.
 */
package com.drarebex.senssuncloudv2.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.db.upgrade.DaoManager;
import com.drarebex.senssuncloudv2.sys.APIConstant;
import com.util.LocalConfig.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void apiBaseSettingPointsTheCloudApiAtThisMachine() {
        // The property and both URLs are saved first so the finally block can restore them
        // whatever the assertions do.
        String saved = System.getProperty("api.base");
        String base = APIConstant.BASE;
        String images = APIConstant.imageUrl;
        try {
            System.clearProperty("api.base");
            MyApp.myApp.autoSelectServer();
            assertEquals(base, APIConstant.BASE);

            System.setProperty("api.base", "http://localhost:18080/");
            MyApp.myApp.autoSelectServer();
            assertEquals("http://localhost:18080/", APIConstant.BASE);
            assertEquals("http://localhost:18080/file/getFile.htm?fileName=", APIConstant.imageUrl);
        } finally {
            if (saved == null) {
                System.clearProperty("api.base");
            } else {
                System.setProperty("api.base", saved);
            }
            APIConstant.BASE = base;
            APIConstant.imageUrl = images;
        }
    }

    @Test
    public void chosenUserComesBackAfterARestartAndFallsBackToTheHost() {
        Context ctx = RuntimeEnvironment.getApplication();
        UserVo host = new UserVo();
        host.setUserId("host");
        UserVo sub = new UserVo();
        sub.setUserId("sub-1");
        sub.setMainUserId("host");
        sub.setSex(2);
        sub.setHeight("158");
        sub.setBirthday("2012-03-04");
        UserRepository.insertOrUpdate(ctx, host);
        UserRepository.insertOrUpdateSub(ctx, sub);
        // USERID names the host and CURRENT_USERID names the chosen sub-user. getCurrentUser
        // resolves from these two keys.
        PreferencesUtils.saveConfig(ctx, "member", "USERID", "host", 5, true);
        PreferencesUtils.saveConfig(ctx, "member", "CURRENT_USERID", "sub-1", 5, true);

        // a new process: a new session on the same file, nothing cached
        DaoManager.init(ctx);
        MyApp.setCurrentUser(null);
        MyApp.setHostUser(null);
        UserVo current = MyApp.getCurrentUser(ctx);
        assertEquals("sub-1", current.getUserId());
        assertEquals(2, current.getSex());
        assertEquals("158", current.getHeight());
        assertEquals("2012-03-04", current.getBirthday());
        assertFalse(MyApp.currentIsHostUser());

        // An empty CURRENT_USERID, with the cache cleared again, makes getCurrentUser fall back to
        // the host from USERID.
        PreferencesUtils.saveConfig(ctx, "member", "CURRENT_USERID", "", 5, true);
        MyApp.setCurrentUser(null);
        assertEquals("host", MyApp.getCurrentUser(ctx).getUserId());
        assertTrue(MyApp.currentIsHostUser());
    }
}
