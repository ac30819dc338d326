package com.galmero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Launches the main screen with a new game, as a tap on Start does, and helps play it. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    protected MainActivity main;
    protected GameParameters gp;

    @Before
    public void launchGame() {
        StartActivity.start = true;
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        // A galaxy without Klingons (one game in about 850) is won at the first tap: deal again.
        while (StartActivity.gp.getKlingons() == 0) {
            game.destroy();
            game = Robolectric.buildActivity(MainActivity.class).setup();
        }
        main = game.get();
        gp = StartActivity.gp;
        idle();
    }

    /** Runs what is due, and animations and posts of the next two seconds. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The current quadrant holds just the Enterprise and these objects, placed anew. */
    protected void arrange(int klingons, boolean starbase, int stars) {
        Quadrant q = StartActivity.quadrants[StartActivity.quadrantX * 8 + StartActivity.quadrantY];
        q.klingons = klingons;
        q.starbase = starbase;
        q.stars = stars;
        gp.initCurrentQuadrant();
        gp.redrawCurrentQuadrant();
    }

    protected static int ship() {
        return StartActivity.gp.getSectorX() * 10 + StartActivity.gp.getSectorY();
    }

    protected static int klingon(int k) {
        return StartActivity.gp.getKlingonShipsX(k) * 10 + StartActivity.gp.getKlingonShipsY(k);
    }

    protected static void tap(int sector) {
        StartActivity.ivRadar100[sector].performClick();
        idle();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void click(int id) {
        dialog().findViewById(id).performClick();
        idle();
    }

    protected static String text(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    protected static int count(MainActivity.SectorType type) {
        int n = 0;
        for (int i = 0; i < 100; i++) if (StartActivity.gp.getSector(i) == type) n++;
        return n;
    }

    /** Resource id of the image that a cell of the scan shows, 0 for none. */
    protected static int image(View cell) {
        ImageView iv = (ImageView) cell;
        return iv.getDrawable() == null ? 0 : shadowOf(iv.getDrawable()).getCreatedFromResId();
    }
}
