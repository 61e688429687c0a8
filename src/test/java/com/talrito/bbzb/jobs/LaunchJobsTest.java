package com.talrito.bbzb.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.talrito.bbzb.JobSupport;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.StartActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Launch, sign-in and sign-out, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {
    @BeforeClass
    public static void start() {
        JobSupport.backend();
    }

    @Test
    public void launchRefreshesSavedTokenAndOpensTabs() {
        String token = JobSupport.signIn("launch-user");
        StartActivity startActivity = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent main = shadowOf(startActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        JobSupport.waitUntil(() -> !SPUtil.getString("spSaveAppToken", "").equals(token));
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertNotEquals(null, mainActivity);
    }
}
