package com.galmero;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void tapOnStartOpensTheMainScreenAndBackCloses() {
        StartActivity.start = true;
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity start = c.get();
        TextView tvStart = start.findViewById(R.id.tvStart);
        assertFalse(tvStart.getText().toString().isEmpty());
        tvStart.performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("" + StartActivity.gp.getEnergy(), StartActivity.tvEN.getText().toString());

        start.onBackPressed();
        assertTrue(start.isFinishing());
    }
}
