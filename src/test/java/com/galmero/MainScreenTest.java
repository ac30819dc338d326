/*
 * Robolectric checks of the main game screen, built on the GameTest base and on the static views
 * and arrays StartActivity exposes. The first test compares the status texts and energy bar with
 * the game's getters, counts Klingon and star images on the 100-cell radar against the current
 * quadrant's record, and checks which map cells are scanned. The second sums the galaxy and places
 * a known set of objects with arrange. The third drives the scan pager's automatic paging by
 * idling the main looper and stops it with a fake drag.
 */
package com.galmero;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class MainScreenTest extends GameTest {

    @Test
    public void newGameShowsItsFiguresScanAndMap() {
        assertEquals(gp.getStarDate() + "", StartActivity.tvST.getText().toString());
        assertEquals(gp.getTimeRemaining() + "", StartActivity.tvTR.getText().toString());
        assertEquals(gp.getEnergy() + "", StartActivity.tvEN.getText().toString());
        assertEquals(gp.getPhotonTorpedoes() + "", StartActivity.tvPT.getText().toString());
        assertEquals(gp.getShieldLevel() + "", StartActivity.tvSH.getText().toString());
        assertEquals(gp.getMaxKlingons() + "", StartActivity.tvNE.getText().toString());
        assertEquals(gp.getStarbases() + "", StartActivity.tvBS.getText().toString());
        assertEquals(gp.getMaxEnergy(), StartActivity.pbEN.getMax());
        assertEquals(gp.getEnergy(), StartActivity.pbEN.getProgress());

        // Quadrants are stored row by row on an 8 by 8 map, so quadrantX 2 and quadrantY 5 give
        // index 21.
        int here = StartActivity.quadrantX * 8 + StartActivity.quadrantY;
        Quadrant q = StartActivity.quadrants[here];
        int klingonImages = 0, starImages = 0;
        // The radar is a 10 by 10 grid of image views, and each Klingon and each star in the
        // quadrant must appear as exactly one image.
        for (int i = 0; i < 100; i++) {
            if (image(StartActivity.ivRadar100[i]) == R.drawable.klingon) klingonImages++;
            if (image(StartActivity.ivRadar100[i]) == R.drawable.star) starImages++;
        }
        assertEquals(q.klingons, klingonImages);
        assertEquals(q.stars, starImages);
        assertEquals(q.klingons, gp.getKlingonShipsLenght());
        assertNotNull(gp.getIvEnterprise().getParent());
        assertEquals(MainActivity.SectorType.Enterprise, gp.getSector(ship()));
        assertEquals(q.name, StartActivity.nameQ.getText().toString());
        // The radar caption holds the ship's sector as a letter for its column and 10 minus its
        // row, so row 3 reads as 7.
        assertTrue(StartActivity.tvRadar.getText().toString().contains(gp.getBigLetter(gp.getSectorY()) + (10 - gp.getSectorX())));

        // A map cell shows Klingons, the starbase flag and stars run together, so 2 Klingons, a
        // base and 5 stars read as 215.
        assertEquals(q.klingons + "" + (q.starbase ? 1 : 0) + q.stars, SecondFragment.info[here].getText().toString());
        for (int i = 0; i < 64; i++) {
            // At the start only the 3 by 3 block around the ship counts as scanned, with fewer
            // cells at a map edge, and every other cell must show three asterisks.
            int dx = Math.abs(i / 8 - StartActivity.quadrantX), dy = Math.abs(i % 8 - StartActivity.quadrantY);
            assertEquals(dx <= 1 && dy <= 1, StartActivity.quadrants[i].scanned);
            if (!StartActivity.quadrants[i].scanned) assertEquals("***", SecondFragment.info[i].getText().toString());
        }
    }

    @Test
    public void galaxyTotalsMatchAndNoTwoObjectsShareASector() {
        int klingons = 0, bases = 0;
        for (Quadrant q : StartActivity.quadrants) {
            klingons += q.klingons;
            if (q.starbase) bases++;
        }
        assertEquals(gp.getMaxKlingons(), klingons);
        assertEquals(gp.getKlingons(), klingons);
        assertEquals(gp.getStarbases(), bases);

        // arrange(3, true, 8) is expected to leave exactly three Klingons, one starbase and eight
        // stars beside the single Enterprise.
        arrange(3, true, 8);
        assertEquals(1, count(MainActivity.SectorType.Enterprise));
        assertEquals(3, count(MainActivity.SectorType.Kling));
        assertEquals(1, count(MainActivity.SectorType.Starbase));
        assertEquals(8, count(MainActivity.SectorType.Star));
        for (int k = 0; k < 3; k++) {
            assertEquals(MainActivity.SectorType.Kling, gp.getSector(klingon(k)));
            assertEquals(k, gp.getNumKlingon(gp.getKlingonShipsX(k), gp.getKlingonShipsY(k)));
            assertTrue(gp.getKlingonShipsShield(k) > 0);
        }
    }

    @Test
    public void slideshowPagesByItselfUntilADrag() {
        ViewPager pager = gp.getPagerScan();
        int page = pager.getCurrentItem();
        idle();
        assertNotEquals(page, pager.getCurrentItem());

        assertTrue(pager.beginFakeDrag());
        pager.endFakeDrag();
        // A drag stops automatic paging: the handler is cleared and the name overlay is hidden, so
        // two further idles leave the page unchanged.
        assertNull(gp.getAuto_handler());
        assertEquals(android.view.View.GONE, StartActivity.sstName.getVisibility());
        page = pager.getCurrentItem();
        idle();
        idle();
        assertEquals(page, pager.getCurrentItem());

        // A screen rebuilt, as on rotation, turns one page a tick, not two.
        Robolectric.buildActivity(MainActivity.class).setup().recreate();
        idle();
        // The pager is read again so that the check follows the rebuilt screen.
        pager = StartActivity.gp.getPagerScan();
        page = pager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNotEquals(page, pager.getCurrentItem());
    }
}
