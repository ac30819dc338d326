/*
 * Drives the start and main screens through Robolectric to check how a game ends. play taps Start,
 * builds MainActivity from the intent that tap started, and idles. backToStart destroys the main
 * screen and resumes the start screen, which shows whether StartActivity closes as well. The tests
 * open the end dialog with the back key or a tap on the scan, then check its message, its two
 * buttons and the state they leave.
 */
package com.galmero;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class EndGameTest {

    private ActivityController<StartActivity> start;

    @Before
    public void startScreen() {
        StartActivity.start = true;
        start = Robolectric.buildActivity(StartActivity.class).setup();
    }

    /** A tap on Start: the main screen comes up over the start screen. */
    private ActivityController<MainActivity> play() {
        start.get().findViewById(R.id.tvStart).performClick();
        Intent next = shadowOf(start.get()).getNextStartedActivity();
        // The start screen is paused and stopped, as when the new activity covers it.
        start.pause().stop();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        GameTest.idle();
        return main;
    }

    /** The main screen is gone: the start screen is shown again. */
    private void backToStart(ActivityController<MainActivity> main) {
        main.pause().stop().destroy();
        start.restart().start().resume();
    }

    private static AlertDialog endDialog() {
        AlertDialog d = (AlertDialog) GameTest.dialog();
        assertTrue(d.isShowing());
        return d;
    }

    private static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void backKeyThenLeavingClosesBothScreens() {
        ActivityController<MainActivity> main = play();
        main.get().onBackPressed();
        AlertDialog d = endDialog();
        // Going back with Klingons left and shields, time and energy intact gives the
        // remaining-count message.
        assertTrue(message(d).contains("Осталось клингонов: " + StartActivity.gp.getKlingons()));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameTest.idle();
        // Leaving sets the flag and finishes the main screen, and the start screen then finishes
        // on resume.
        assertTrue(StartActivity.gp.isExitGame());
        assertTrue(main.get().isFinishing());
        backToStart(main);
        assertTrue(start.get().isFinishing());
    }

    @Test
    public void newGameFromTheStartScreen() {
        ActivityController<MainActivity> main = play();
        GameParameters first = StartActivity.gp;
        first.setEnergy(100);
        main.get().onBackPressed();
        endDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        GameTest.idle();
        // The new-game button leaves the flag false, so the start screen stays.
        assertFalse(first.isExitGame());
        assertTrue(main.get().isFinishing());
        backToStart(main);
        assertFalse(start.get().isFinishing());

        play();
        // The second play builds a new GameParameters, so the lowered energy is not carried over.
        assertNotSame(first, StartActivity.gp);
        assertEquals(StartActivity.gp.getMaxEnergy(), StartActivity.gp.getEnergy());
        assertEquals(StartActivity.gp.getMaxEnergy() + "", StartActivity.tvEN.getText().toString());
    }

    @Test
    public void outcomeFollowsTheGame() {
        MainActivity main = play().get();
        GameParameters gp = StartActivity.gp;
        // A galaxy without Klingons: the game is won, and a tap on the scan says so.
        gp.setRandom(new Random() {
            private int rolls;
            @Override
            public int nextInt(int bound) {
                // The first 128 draws of nextInt(100) return 0. That covers two per quadrant for
                // 64 quadrants, so every r is 0, dealing no Klingons, and no base roll exceeds 90.
                // Later draws, including sector placement, are random.
                return bound == 100 && rolls++ < 128 ? 0 : super.nextInt(bound);
            }
        });
        gp.initializeGame(main);
        assertEquals(0, gp.getKlingons());
        StartActivity.ivRadar100[0].performClick();
        assertTrue(message(endDialog()).startsWith("Победа"));

        // This deal gets ordinary draws, since the 128 zero rolls are used up.
        gp.initializeGame(main);
        GameTest.dialog().dismiss();
        // With shields at -1, the next tap brings an end dialog that reports a defeat.
        gp.setShieldLevel(-1);
        StartActivity.ivRadar100[0].performClick();
        assertTrue(message(endDialog()).startsWith("Поражение"));
    }
}
