/*
 * Tests for warping between quadrants by tapping cells of the 8 by 8 map in SecondFragment. The
 * helpers pick a quadrant relative to the current one while remembering the start in fromX and
 * fromY, read a cell's background colour, and tap a cell and then idle. The tests check the
 * position, stardate, time, energy and scan state after a warp. They also check that an unscanned
 * target or too little energy leaves everything unchanged.
 */
package com.galmero;

import static org.junit.Assert.*;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WarpTest extends GameTest {

    /**
     * These hold the quadrant row and column at the last away call, and are compared after a tap
     * that must not move the ship.
     */
    private int fromX, fromY;

    /** The quadrant rows and columns away from the current one, toward the middle of the map. */
    private int away(int dx, int dy) {
        fromX = StartActivity.quadrantX;
        fromY = StartActivity.quadrantY;
        // Going toward the middle keeps offsets up to 3 on the map. From row 6, column 1, away(2,
        // 0) is row 4, column 1, which is index 33.
        return (fromX < 4 ? fromX + dx : fromX - dx) * 8 + (fromY < 4 ? fromY + dy : fromY - dy);
    }

    private static int color(int quadrant) {
        return ((ColorDrawable) SecondFragment.info[quadrant].getBackground()).getColor();
    }

    private static void tapMap(int quadrant) {
        SecondFragment.info[quadrant].performClick();
        idle();
    }

    @Test
    public void warpTwoQuadrantsAway() {
        int to = away(2, 0);
        Quadrant q = StartActivity.quadrants[to];
        q.scanned = true;
        q.klingons = 2;
        int time = gp.getTimeRemaining(), date = gp.getCurstardate();
        int mark = color(fromX * 8 + fromY);
        // Page 1 is shown first so that the switch back to page 0 is visible straight after the
        // click.
        gp.getPagerScan().setCurrentItem(1, false);
        SecondFragment.info[to].performClick();
        // The new quadrant holds Klingons: the pager goes to the scan.
        assertEquals(0, gp.getPagerScan().getCurrentItem());
        idle();
        assertEquals(to / 8, StartActivity.quadrantX);
        assertEquals(to % 8, StartActivity.quadrantY);
        assertEquals(time - 2, gp.getTimeRemaining());
        assertEquals(date + 2, gp.getCurstardate());
        // Two quadrants cost 200 energy, two time units and two stardates.
        assertEquals(gp.getMaxEnergy() - 200, gp.getEnergy());
        assertEquals(gp.getCurstardate() + "", StartActivity.tvST.getText().toString());
        assertEquals(gp.getEnergy() + "", StartActivity.tvEN.getText().toString());
        assertEquals(gp.getTimeRemaining(), StartActivity.pbTR.getProgress());
        assertEquals(q.name, StartActivity.nameQ.getText().toString());
        assertEquals(2, gp.getKlingonShipsLenght());
        for (int k = 0; k < 2; k++) assertEquals(R.drawable.klingon, image(StartActivity.ivRadar100[klingon(k)]));
        assertEquals(1, count(MainActivity.SectorType.Enterprise));
        // The target row is two rows in from wherever the ship started, so rows to/8 ± 1 stay on
        // the map and only the columns need clamping.
        for (int x = to / 8 - 1; x <= to / 8 + 1; x++)
            for (int y = Math.max(0, to % 8 - 1); y <= Math.min(7, to % 8 + 1); y++)
                assertTrue(StartActivity.quadrants[x * 8 + y].scanned);
        // The current-quadrant colour moves with the ship.
        assertEquals(mark, color(to));
        assertNotEquals(mark, color(fromX * 8 + fromY));
    }

    @Test
    public void unscannedQuadrantIsRefused() {
        int to = away(3, 3);
        tapMap(to);
        assertEquals("Квадрант не доступен!", ShadowToast.getTextOfLatestToast());
        assertEquals(fromX, StartActivity.quadrantX);
        assertEquals(fromY, StartActivity.quadrantY);
        assertEquals(gp.getMaxEnergy(), gp.getEnergy());

        // An earlier warp's cost does not count: with less energy left the tap is still refused.
        tapMap(away(1, 0));
        gp.setEnergy(50);
        tapMap(away(3, 3));
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(dialog() instanceof AlertDialog);
    }

    @Test
    public void warpWithTooLittleEnergyEndsTheGame() {
        int to = away(1, 0);
        // Going by the 200 for two quadrants, one quadrant costs 100, which is more than 50, so
        // the game-over alert appears and position, energy and time stay put.
        gp.setEnergy(50);
        int time = gp.getTimeRemaining();
        tapMap(to);
        assertTrue(dialog() instanceof AlertDialog);
        assertEquals(fromX, StartActivity.quadrantX);
        assertEquals(fromY, StartActivity.quadrantY);
        assertEquals(50, gp.getEnergy());
        assertEquals(time, gp.getTimeRemaining());
    }
}
