/*
 * Drives the app from AppStart.launch() under Robolectric while the offline flag
 * GlobalV3.isSingleVision is true. One test checks that the launch lands on LoginActivity with its
 * LoginFragment and login button visible. The other ticks the agreement, taps login and checks
 * three results: a local user stored under GlobalV3.SINGLE_USER_ID, a fixed token, and the move to
 * HomeActivity. It borrows LoginScreensTest.home and until to build home from the intent that
 * login started and to wait for home's fragments.
 */
package com.drarebex.senssuncloudv3.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.CheckBox;

import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssuncloudv3.activity.register.PhoneLoginABindFragment;
import com.drarebex.senssuncloudv3.activity.setting.UnitFragment;
import com.drarebex.shealth.AppStart;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void appStartedFromItsLauncherShowsTheLoginScreen() throws Exception {
        Activity activity = AppStart.launch();

        // Robolectric creates the application class the app declares, so this checks that the
        // later MyApp.getHostUser calls run against the real MyApp.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertTrue(activity instanceof LoginActivity);
        LoginFragment login = ((LoginActivity) activity).findFragment(LoginFragment.class);
        assertNotNull(login);
        assertTrue(login.isSupportVisible());
        assertTrue(activity.findViewById(R.id.tv_login).isShown());
    }

    @Test
    public void offlineLoginCreatesTheLocalUserAndOpensHome() throws Exception {
        Activity activity = AppStart.launch();
        Context ctx = RuntimeEnvironment.getApplication();
        // The offline login path below only runs while this flag is true. The cloud test classes
        // set it back to true in their @After methods, because it is static and outlives each
        // test.
        assertTrue(GlobalV3.isSingleVision);

        // the login button waits for the agreement to be ticked
        assertFalse(activity.findViewById(R.id.tv_login).isEnabled());
        ((CheckBox) activity.findViewById(R.id.radio_private)).setChecked(true);
        // Ticking the agreement box is what enables the button, so the click below is one a user
        // could make.
        assertTrue(activity.findViewById(R.id.tv_login).isEnabled());
        activity.findViewById(R.id.tv_login).performClick();
        // Idling the main looper runs the tasks the click posted, so the user, token and finish
        // are in place before the asserts read them.
        shadowOf(Looper.getMainLooper()).idle();

        UserVo stored = UserRepository.getUserVoForId(ctx, GlobalV3.SINGLE_USER_ID);
        assertNotNull(stored);
        assertEquals(GlobalV3.SINGLE_USER_ID, MyApp.getHostUser(ctx).getUserId());
        // The empty default means a missing token fails the comparison instead of returning null.
        assertEquals("single_token", PreferencesUtils.readConfig(ctx, "member", "TOKEN", "", 5));
        assertTrue(activity.isFinishing());
        // home of the offline version, with no server to bind a phone with, asks for the profile
        HomeActivity home = LoginScreensTest.home(activity);
        // Home adds its fragments after it is set up, so the test polls. A UnitFragment shows that
        // the profile step was reached, and the null check below confirms that the phone-binding
        // step was skipped.
        LoginScreensTest.until(() -> home.findFragment(UnitFragment.class) != null);
        assertNull(home.findFragment(PhoneLoginABindFragment.class));
    }
}
