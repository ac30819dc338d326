/*
 * Walks the entry flow: the start screen's text is tapped, and the recorded intent must name
 * MainActivity. That activity is then built from the same intent, and pressing back on the start
 * screen finishes it.
 */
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

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void tapOnStartOpensTheMainScreenAndBackCloses() {
        StartActivity.start = true;
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TextView tvStart = start.findViewById(R.id.tvStart);
        assertFalse(tvStart.getText().toString().isEmpty());
        tvStart.performClick();
        // Robolectric records the intent instead of launching it, so the next screen is built by
        // hand below.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(MainActivity.class, next).setup();
        // Idling the main looper runs the work posted during setup before the energy text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("" + StartActivity.gp.getEnergy(), StartActivity.tvEN.getText().toString());

        start.onBackPressed();
        assertTrue(start.isFinishing());
    }
}
