/*
 * Writes a string and a long through PreferenceManager and a string with the same key through
 * PreferenceCacheManager. It then initialises HJMMKVManager a second time, as a new process would,
 * and reads every value back. The second initialize must keep the stored values, and the two
 * managers must not share a key.
 */
package com.dalrivex.manager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings written through PreferenceManager are kept in the app's files across a restart. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceManagerTest {

    @Test
    public void valuesSurviveARestartAndStayApartFromTheCache() {
        HJMMKVManager.initialize(RuntimeEnvironment.getApplication());
        PreferenceManager.putString("token", "abc");
        PreferenceManager.putLong("last_login", 42L);
        PreferenceCacheManager.putString("token", "cached");
        PreferenceManager.remove("missing");

        // A new process initialises again and reads what the last one wrote.
        HJMMKVManager.initialize(RuntimeEnvironment.getApplication());

        assertEquals("abc", PreferenceManager.getString("token"));
        assertEquals(42L, PreferenceManager.getLong("last_login", 0L));
        assertEquals("cached", PreferenceCacheManager.getString("token", ""));
        assertEquals("", PreferenceManager.getString("missing"));
    }
}
