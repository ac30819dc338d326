/*
 * Plays combat through the same dialogs a player uses, on quadrants set up by GameTest.arrange.
 * After each shot it checks counters, sectors, Klingon tables and shown texts. fire and aim tap a
 * Klingon to open its dialog, optionally switch to the phaser and raise its power, then confirm.
 * Each tap and click idles the looper, so shot animations and their end actions have run before
 * the checks.
 */
package com.galmero;

import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CombatTest extends GameTest {

    /** Taps Klingon ship k, picks the phaser with the given power when power > 0, and fires. */
    private void fire(int k, int power) {
        aim(k, power);
        click(R.id.ok_btn);
    }

    private void aim(int k, int power) {
        tap(klingon(k));
        assertTrue(dialog() instanceof CustomDialogKlingon);
        if (power > 0) {
            click(R.id.llPhaser);
            assertEquals(View.VISIBLE, dialog().findViewById(R.id.llPowerPhaser).getVisibility());
            // Power rises from 100 in steps of 50, one ivPlus click per step, so 900 takes 16
            // clicks and 100 none.
            for (int p = 100; p < power; p += 50) click(R.id.ivPlus);
        }
    }

    @Test
    public void torpedoDestroysAKlingon() {
        arrange(2, false, 0);
        int sector = klingon(0), other = klingon(1), all = gp.getKlingons();
        Quadrant q = StartActivity.quadrants[StartActivity.quadrantX * 8 + StartActivity.quadrantY];
        fire(0, 0);
        // The shot hits the first Klingon on its line, the one tapped unless the other stands before it.
        int hit = StartActivity.rX * 10 + StartActivity.rY;
        assertTrue(hit == sector || hit == other);
        assertTrue(dialog() instanceof CustomDialogContinue);
        assertTrue(text(R.id.tvInfoContinue).startsWith("Торпеда уничтожила врага"));
        assertEquals(gp.getMaxPhotonTorpedoes() - 1, gp.getPhotonTorpedoes());
        assertEquals(gp.getPhotonTorpedoes() + "", StartActivity.tvPT.getText().toString());
        assertEquals(MainActivity.SectorType.Empty, gp.getSector(hit));
        // The hit sector is emptied, and the surviving ship moves to table index 0.
        assertEquals(1, gp.getKlingonShipsLenght());
        assertEquals(hit == sector ? other : sector, klingon(0));
        assertEquals(1, q.klingons);
        assertEquals(all - 1, gp.getKlingons());
        assertEquals(all - 1 + "", StartActivity.tvNE.getText().toString());

        click(R.id.llGoContinue);
        // Continuing after the kill closes the dialog with no Klingon attack counted.
        assertEquals(0, gp.getCompleteAtak());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void torpedoesStopAtAStarUntilNoneAreLeft() {
        // Stars fill the box between the Enterprise and a Klingon two or more sectors away.
        do arrange(1, false, 0);
        while (Math.max(Math.abs(gp.getSectorX() - klingon(0) / 10), Math.abs(gp.getSectorY() - klingon(0) % 10)) < 2);
        // A track from the Enterprise to the Klingon stays inside the box spanned by their rows
        // and columns. Filling the box's empty cells with stars blocks every shot both ways, and a
        // distance of at least 2 leaves a cell to fill.
        for (int x = Math.min(gp.getSectorX(), klingon(0) / 10); x <= Math.max(gp.getSectorX(), klingon(0) / 10); x++)
            for (int y = Math.min(gp.getSectorY(), klingon(0) % 10); y <= Math.max(gp.getSectorY(), klingon(0) % 10); y++)
                if (gp.getSector(x * 10 + y) == MainActivity.SectorType.Empty) gp.setSector(x * 10 + y, MainActivity.SectorType.Star);
        int shields = gp.getShieldLevel();
        // Ten shots, t running from 9 down to 0, each stopped by a star and followed by a blocked
        // reply.
        for (int t = gp.getMaxPhotonTorpedoes() - 1; t >= 0; t--) {
            fire(0, 0);
            assertEquals(MainActivity.SectorType.Star, gp.getSector(StartActivity.rX * 10 + StartActivity.rY));
            assertTrue(text(R.id.tvInfoContinue).startsWith("Препятствие"));
            assertEquals(t, gp.getPhotonTorpedoes());
            // The Klingon answers, and its shot is stopped by the stars too.
            click(R.id.llGoContinue);
            assertTrue(text(R.id.tvInfoContinue).startsWith("Препятствие"));
            click(R.id.llGoContinue);
        }
        assertEquals(1, gp.getKlingonShipsLenght());
        // Shields are unchanged because no reply got through.
        assertEquals(shields, gp.getShieldLevel());
        // With no torpedoes left the shot is refused and the Klingon dialog stays open.
        fire(0, 0);
        assertEquals("Фотонные торпеды исчерпаны", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog() instanceof CustomDialogKlingon);
    }

    @Test
    public void phaserWoundsThenTheKlingonsAttackInTurn() {
        arrange(2, false, 0);
        fire(0, 100);
        int k = gp.getNumKlingon(StartActivity.rX, StartActivity.rY);
        // The ship's starting shield is its remaining shield plus the damage, so it must lie in
        // the dealt range of 200 to 300. Damage at power 100 is 50 to 100.
        int shield = gp.getKlingonShipsShield(k) + gp.getCalculatedEnergy();
        assertEquals(gp.getMaxEnergy() - 100, gp.getEnergy());
        assertTrue(text(R.id.tvInfoContinue).startsWith("Ранение врага"));
        assertTrue(gp.getCalculatedEnergy() >= 50 && gp.getCalculatedEnergy() <= 100);
        assertTrue(shield >= 200 && shield <= 300);

        // Each ship fires once; shields drop only where a shot hits the Enterprise.
        int shields = gp.getShieldLevel(), hits = 0;
        // completeAtak counts the replies, one for each ship still alive.
        for (int attack = 1; attack <= 2; attack++) {
            click(R.id.llGoContinue);
            assertEquals(attack, gp.getCompleteAtak());
            assertTrue(StartActivity.enableMove);
            if (text(R.id.tvInfoContinue).startsWith("Атака")) {
                shields -= gp.getCalculatedShield();
                hits++;
            } else assertTrue(text(R.id.tvInfoContinue).startsWith("Препятствие"));
            assertEquals(shields, gp.getShieldLevel());
            assertEquals(shields + "", StartActivity.tvSH.getText().toString());
        }
        assertTrue(hits > 0);
        // Once both ships have replied, continuing resets the counter and closes the dialog.
        click(R.id.llGoContinue);
        assertEquals(0, gp.getCompleteAtak());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void phaserPowerStaysInItsBoundsAndWithinTheEnergy() {
        arrange(1, false, 0);
        aim(0, 100);
        // Power cannot go below 100.
        click(R.id.ivMinus);
        assertEquals("Минимум", ShadowToast.getTextOfLatestToast());
        assertEquals("100", text(R.id.tvPP));
        // Energy 99 is under the phaser's 100, so firing is refused and nothing is spent.
        gp.setEnergy(99);
        click(R.id.ok_btn);
        assertEquals("Нет столько энергии для выполнения удара", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog() instanceof CustomDialogKlingon);
        assertEquals(99, gp.getEnergy());
    }

    @Test
    public void phaserAtFullPowerDestroys() {
        arrange(1, false, 0);
        // 900 is the most allowed. At that power damage is 450 to 900, more than any shield of at
        // most 300.
        aim(0, 900);
        assertEquals("900", text(R.id.tvPP));
        click(R.id.ivPlus);
        assertEquals("Максимум", ShadowToast.getTextOfLatestToast());
        assertEquals("900", text(R.id.tvPP));
        click(R.id.ok_btn);
        assertTrue(text(R.id.tvInfoContinue).startsWith("Фазер уничтожил врага"));
        assertEquals(gp.getMaxEnergy() - 900, gp.getEnergy());
        assertEquals(0, gp.getKlingonShipsLenght());
        click(R.id.llGoContinue);
        assertEquals(0, gp.getCompleteAtak());
    }
}
