/*
 * Tests for moving the Enterprise inside its quadrant and for trading energy against shields. Each
 * move test empties the quadrant with arrange(0, false, 0), taps a sector to open the move dialog,
 * and then confirms with GO or cancels. It then checks the ship's sector, the grid and the energy
 * left. A tap on the ship itself opens the Enterprise dialog, whose plus buttons shift energy in
 * steps of 25.
 */
package com.galmero;

import static org.junit.Assert.*;

import android.support.v7.app.AlertDialog;

import org.junit.Test;

public class MoveTest extends GameTest {

    /** A sector dx rows and dy columns from the Enterprise, toward the middle of the quadrant. */
    private int target(int dx, int dy) {
        // Adding when the coordinate is below 5 and subtracting otherwise keeps offsets up to 5
        // inside 0..9. With the ship at row 7, column 2, target(3, 4) is row 4, column 6, which is
        // index 46.
        int x = gp.getSectorX(), y = gp.getSectorY();
        return (x < 5 ? x + dx : x - dx) * 10 + (y < 5 ? y + dy : y - dy);
    }

    @Test
    public void moveOntoAFreeSectorCostsTenEnergyACell() {
        arrange(0, false, 0);
        int to = target(3, 4);
        tap(to);
        // The tap only marks the sector as StarBW with the star_bw image; the ship has not moved
        // yet.
        assertEquals(MainActivity.SectorType.StarBW, gp.getSector(to));
        assertEquals(R.drawable.star_bw, image(StartActivity.ivRadar100[to]));
        assertTrue(dialog() instanceof CustomDialogEmpty);
        assertEquals(gp.getBigLetter(to % 10) + (10 - to / 10), text(R.id.tvSector));

        click(R.id.btnGO);
        assertEquals(to, ship());
        assertEquals(MainActivity.SectorType.Enterprise, gp.getSector(to));
        assertEquals(1, count(MainActivity.SectorType.Enterprise));
        // An offset of 3 rows and 4 columns is a straight distance of 5 cells, which matches the
        // 50 energy spent.
        assertEquals(gp.getMaxEnergy() - 50, gp.getEnergy());
        assertEquals(gp.getEnergy() + "", StartActivity.tvEN.getText().toString());
        assertTrue(StartActivity.animationEnabled);
        assertTrue(StartActivity.showEmptyDialog);
    }

    @Test
    public void moveStopsBeforeAnObstacleOnTheLine() {
        arrange(0, false, 0);
        int from = ship();
        // With a star three cells along the line, a tap five cells away stops two cells out and
        // costs 20.
        int reached = target(0, 2);
        gp.setSector(target(0, 3), MainActivity.SectorType.Star);
        tap(target(0, 5));
        click(R.id.llGO);
        assertEquals(reached, ship());
        assertEquals(MainActivity.SectorType.Empty, gp.getSector(from));
        assertEquals(gp.getMaxEnergy() - 20, gp.getEnergy());
    }

    @Test
    public void cancelSpendsNothingAndClearsTheMarker() {
        arrange(0, false, 0);
        int from = ship();
        int to = target(2, 2);
        tap(to);
        click(R.id.tvNull);
        assertFalse(dialog().isShowing());
        assertEquals(from, ship());
        assertEquals(MainActivity.SectorType.Empty, gp.getSector(to));
        assertEquals(0, image(StartActivity.ivRadar100[to]));
        assertEquals(gp.getMaxEnergy(), gp.getEnergy());
        assertTrue(StartActivity.animationEnabled);
        assertTrue(StartActivity.showEmptyDialog);
    }

    @Test
    public void tooLittleEnergyForTheMoveEndsTheGame() {
        arrange(0, false, 0);
        // 15 energy cannot pay the 20 that a two-cell move costs, so the tap itself brings up the
        // alert and nothing changes.
        gp.setEnergy(15);
        int from = ship();
        tap(target(2, 0));
        assertTrue(dialog() instanceof AlertDialog);
        assertTrue(dialog().isShowing());
        assertEquals(from, ship());
        assertEquals(15, gp.getEnergy());
    }

    @Test
    public void transferBetweenEnergyAndShieldsStopsAtItsBounds() {
        arrange(0, false, 0);
        tap(ship());
        assertTrue(dialog() instanceof CustomDialogEnterprise);
        int energy = gp.getEnergy(), shields = gp.getShieldLevel();
        // Each plus press moves 25 units, so the two presses cancel out, and the dialog, the
        // status text and the shield bar show the first value again.
        click(R.id.btnEnergyPlus);
        assertEquals(energy + 25, gp.getEnergy());
        assertEquals(shields - 25, gp.getShieldLevel());
        click(R.id.btnShieldPlus);
        assertEquals(energy, gp.getEnergy());
        assertEquals(shields, gp.getShieldLevel());
        assertEquals(shields + "", text(R.id.tvShieldPlus));
        assertEquals(shields + "", StartActivity.tvSH.getText().toString());
        assertEquals(shields, StartActivity.pbSL.getProgress());

        // The last shields go whole; shields stay at most full; energy under 50 gives none.
        gp.setShieldLevel(10);
        click(R.id.btnEnergyPlus);
        assertEquals(0, gp.getShieldLevel());
        assertEquals(energy + 10, gp.getEnergy());
        gp.setShieldLevel(gp.getMaxShieldLevel() - 10);
        click(R.id.btnShieldPlus);
        assertEquals(gp.getMaxShieldLevel() - 10, gp.getShieldLevel());
        gp.setShieldLevel(0);
        gp.setEnergy(49);
        click(R.id.btnShieldPlus);
        assertEquals(49, gp.getEnergy());
        assertEquals(0, gp.getShieldLevel());

        // A long press fills the shields but keeps 500 energy.
        gp.setEnergy(700);
        gp.setShieldLevel(600);
        // With 700 energy and a floor of 500, 200 units move across, taking shields from 600 to
        // 800.
        dialog().findViewById(R.id.btnShieldPlus).performLongClick();
        assertEquals(500, gp.getEnergy());
        assertEquals(800, gp.getShieldLevel());
    }
}
