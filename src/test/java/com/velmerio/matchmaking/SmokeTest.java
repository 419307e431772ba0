package com.velmerio.matchmaking;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void appCompat() {
        RuntimeEnvironment.getApplication().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.setContentView(new androidx.recyclerview.widget.RecyclerView(a));
        assertEquals("Matchmaking", a.getString(R.string.app_name));
    }
}
