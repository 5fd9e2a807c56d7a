/*
 * Writes a boolean, an int, a long and a String through saveConfig and reads them back with
 * readConfig, which returns the saved value in the type of the default passed. The first read,
 * before any save, returns that default. The int argument differs between calls, so values are
 * shown to be readable whichever of these is used. A different file name returns the default for a
 * missing key.
 */
package com.util.LocalConfig;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings saved and read back the way the screens and services use them. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesUtilsTest {

    @Test
    public void savedValuesComeBackInTheirTypes() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(true, PreferencesUtils.readConfig(context, "member", "JeckFindPhone", true, 2));
        PreferencesUtils.saveConfig(context, "member", "JeckFindPhone", false, 2, true);
        PreferencesUtils.saveConfig(context, "member", "AfterNotice", 15 + 3, 1, true);
        PreferencesUtils.saveConfig(context, "member", "SyncRecordEndTime", 1700000000000L, Context.MODE_MULTI_PROCESS, false);
        PreferencesUtils.saveConfig(context, "member", "TOKEN", "abc", 5, true);

        assertEquals(false, PreferencesUtils.readConfig(context, "member", "JeckFindPhone", true, 2));
        assertEquals(18, (int) PreferencesUtils.readConfig(context, "member", "AfterNotice", 0, 1));
        assertEquals(1700000000000L, (long) PreferencesUtils.readConfig(context, "member", "SyncRecordEndTime", -1L,
                Context.MODE_MULTI_PROCESS));
        assertEquals("abc", PreferencesUtils.readConfig(context, "member", "TOKEN", null, 5));
        // Same key in another file: the value saved under "member" does not appear, and the null
        // default comes back.
        assertEquals(null, PreferencesUtils.readConfig(context, "splash", "TOKEN", null, 5));
    }

    @Test
    public void memberConfigWithoutContextUsesTheApplication() {
        // saveMenberConfig and the three-argument readConfig take no Context. The read through the
        // application's Context sees the same value, so these use the application's storage.
        PreferencesUtils.saveMenberConfig("member", "SINGLE_DEVICE_BAND", "{\"deviceId\":\"1\"}");
        assertEquals("{\"deviceId\":\"1\"}", PreferencesUtils.readConfig("member", "SINGLE_DEVICE_BAND", ""));
        assertEquals("{\"deviceId\":\"1\"}", PreferencesUtils.readConfig(RuntimeEnvironment.getApplication(),
                "member", "SINGLE_DEVICE_BAND", "", 5));
    }
}
