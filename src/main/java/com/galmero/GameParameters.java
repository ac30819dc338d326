/*
 * Holds one game's state and applies its rules on the screen. initializeGame deals 64 quadrants
 * into StartActivity.quadrants and calls initCurrentQuadrant, which fills the 100-entry sectors
 * array and the parallel Klingon tables. initKingTable must have allocated those tables, and
 * setRandom must have supplied the generator, before either runs. A move or shot goes through
 * makeTrack, which walks the line of sectors. For shots it then animates an image on layoutFirst,
 * and shotArrived applies the effect, updates counters and views, and opens a
 * CustomDialogContinue. Views and flags shared with the activities are static fields of
 * StartActivity.
 */
package com.galmero;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Random;

/**
 * The game's state and rules: the galaxy in StartActivity.quadrants, the 100 sectors of the
 * current quadrant with its Klingon ships, the Enterprise's figures, and the screen updates that
 * follow them. A sector index is row * 10 + column; the Enterprise stands at row getSectorX() and
 * column getSectorY().
 */
public class GameParameters {

    // Стартовые значения новой игры
    private static final int MAX_TIME_REMAINING = 30;
    private static final int MAX_ENERGY = 3000;
    private static final int MAX_PHOTON_TORPEDOES = 10;
    private static final int MAX_SHIELD_LEVEL = 1000;
    // Клингонов в одном квадранте не больше трёх
    private static final int MAX_SHIPS_IN_QUADRANT = 3;
    /**
     * A quadrant index i takes its name from QUADRANT_NAMES[i / 8] and ROMAN[i % 8]; i = 10 is row
     * 1, column 2, giving "Орион III".
     */
    private static final String[] QUADRANT_NAMES = {"Андромеда", "Орион", "Лира", "Лебедь", "Персей", "Кассиопея", "Дракон", "Пегас"};
    private static final String[] ROMAN = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII"};
    /**
     * Column letters for sector names, one for each column 0 to 9, read through getBigLetter.
     */
    private static final String LETTERS = "АБВГДЕЖЗИК";

    private Random random;
    /**
     * Side of one scan cell in pixels; makeTrack sizes and places the flying shot with it.
     */
    private int lenPole;
    private Typeface digit, latoLight, latoRegular, latoThin;
    private ViewPager pagerScan;
    private Handler auto_handler;
    private Runnable autoScroll;
    /**
     * FixedSpeedScroller reads this for every pager scroll, whatever duration the pager asks for.
     */
    private int mDuration = 1000;
    private int delay = 2500;
    /**
     * Lower bounds that ZoomOutPageTransformer reads for a page's scale and opacity.
     */
    private float MIN_SCALE = 0.75f;
    private float MIN_ALPHA = 0.6f;
    private boolean startP;
    private int pageCurrent;
    private RelativeLayout layoutFirst;
    private ImageView ivEnterprise;
    /**
     * Set only by the end dialog's leave button; the new-game button leaves it false.
     */
    private boolean exitGame;

    /**
     * Both start equal at the start of a game; curstardate is the one shown in the end dialog.
     */
    private int starDate, curstardate;
    private int timeRemaining = MAX_TIME_REMAINING;
    private int energy = MAX_ENERGY;
    private int photonTorpedoes = MAX_PHOTON_TORPEDOES;
    /**
     * Shields start at half their maximum, 500.
     */
    private int shieldLevel = MAX_SHIELD_LEVEL / 2;
    private int klingons, maxKlingons, starbases;
    private int requiredEnergy, requiredTimeRemaining;
    private int phaserPower = 100;
    private int calculatedEnergy, calculatedShield;
    /**
     * Counts shots fired by Klingon ships, which shotArrived handles as mode 3.
     */
    private int completeAtak;

    /**
     * Contents of the current quadrant, indexed row * 10 + column.
     */
    private MainActivity.SectorType[] sectors = new MainActivity.SectorType[100];
    private int sectorX, sectorY;
    /**
     * Parallel tables: entry i of each array belongs to the same ship, only the first
     * klingonShipsLenght entries are live, and the capacity is MAX_SHIPS_IN_QUADRANT.
     */
    private int[] klingonShipsX, klingonShipsY, klingonShipsShield;
    private int klingonShipsLenght;

    /** Ends a move of the Enterprise: the sector reached (lastSectorX/Y) becomes its own. */
    public Runnable endAction = new Runnable() {
        @Override
        public void run() {
            // The values come from makeTrack's mode 0, so the Enterprise stops on the last free
            // sector before an obstacle, or on the target when the way is clear.
            sectorX = StartActivity.lastSectorX;
            sectorY = StartActivity.lastSectorY;
            sectors[sectorX * 10 + sectorY] = MainActivity.SectorType.Enterprise;
            StartActivity.animationEnabled = true;
            // Redrawing and the header follow the new position, so the sector letter and number
            // shown match sectorX and sectorY.
            redrawCurrentQuadrant();
            outHeaderInfo();
        }
    };

    /**
     * Leaves all setup to the setters; random must be set before initializeGame,
     * initCurrentQuadrant or any shot.
     */
    public GameParameters(Context context) {
    }

    public boolean isExitGame() { return exitGame; }
    public void setRandom(Random random) { this.random = random; }
    public Random getRandom() { return random; }
    public void setLenPole(int lenPole) { this.lenPole = lenPole; }
    public int getLenPole() { return lenPole; }
    public void setDigit(Typeface digit) { this.digit = digit; }
    public void setLatoLight(Typeface latoLight) { this.latoLight = latoLight; }
    public Typeface getLatoLight() { return latoLight; }
    public void setLatoRegular(Typeface latoRegular) { this.latoRegular = latoRegular; }
    public Typeface getLatoRegular() { return latoRegular; }
    public void setLatoThin(Typeface latoThin) { this.latoThin = latoThin; }
    public void setPagerScan(ViewPager pagerScan) { this.pagerScan = pagerScan; }
    public ViewPager getPagerScan() { return pagerScan; }
    public void setAuto_handler(Handler auto_handler) { this.auto_handler = auto_handler; }
    public Handler getAuto_handler() { return auto_handler; }
    public void setAutoScroll(Runnable autoScroll) { this.autoScroll = autoScroll; }
    public Runnable getAutoScroll() { return autoScroll; }
    public void setmDuration(int mDuration) { this.mDuration = mDuration; }
    public int getmDuration() { return mDuration; }
    public void setDelay(int delay) { this.delay = delay; }
    public int getDelay() { return delay; }
    public void setMIN_SCALE(float MIN_SCALE) { this.MIN_SCALE = MIN_SCALE; }
    public float getMIN_SCALE() { return MIN_SCALE; }
    public void setMIN_ALPHA(float MIN_ALPHA) { this.MIN_ALPHA = MIN_ALPHA; }
    public float getMIN_ALPHA() { return MIN_ALPHA; }
    public void setStartP(boolean startP) { this.startP = startP; }
    public boolean isStartP() { return startP; }
    public void setPageCurrent(int pageCurrent) { this.pageCurrent = pageCurrent; }
    public int getPageCurrent() { return pageCurrent; }
    public void setLayoutFirst(RelativeLayout layoutFirst) { this.layoutFirst = layoutFirst; }
    public void setIvEnterprise(ImageView ivEnterprise) { this.ivEnterprise = ivEnterprise; }
    public ImageView getIvEnterprise() { return ivEnterprise; }
    public void setRequiredEnergy(int requiredEnergy) { this.requiredEnergy = requiredEnergy; }
    public int getRequiredEnergy() { return requiredEnergy; }
    public void setRequiredTimeRemaining(int requiredTimeRemaining) { this.requiredTimeRemaining = requiredTimeRemaining; }
    public int getRequiredTimeRemaining() { return requiredTimeRemaining; }
    public void setCurstardate(int curstardate) { this.curstardate = curstardate; }
    public int getCurstardate() { return curstardate; }
    public void setTimeRemaining(int timeRemaining) { this.timeRemaining = timeRemaining; }
    public void setPhaserPower(int phaserPower) { this.phaserPower = phaserPower; }
    public int getPhaserPower() { return phaserPower; }
    public void setCompleteAtak(int completeAtak) { this.completeAtak = completeAtak; }
    public int getCompleteAtak() { return completeAtak; }
    public int getCalculatedEnergy() { return calculatedEnergy; }
    public int getCalculatedShield() { return calculatedShield; }

    public int getStarDate() { return starDate; }
    public int getTimeRemaining() { return timeRemaining; }
    public int getMaxTimeRemaining() { return MAX_TIME_REMAINING; }
    public int getEnergy() { return energy; }
    public void setEnergy(int energy) { this.energy = energy; }
    public void decEnergy(int value) { energy -= value; }
    public int getMaxEnergy() { return MAX_ENERGY; }
    public int getPhotonTorpedoes() { return photonTorpedoes; }
    public int getMaxPhotonTorpedoes() { return MAX_PHOTON_TORPEDOES; }
    public int getShieldLevel() { return shieldLevel; }
    public void setShieldLevel(int shieldLevel) { this.shieldLevel = shieldLevel; }
    public int getMaxShieldLevel() { return MAX_SHIELD_LEVEL; }
    public int getKlingons() { return klingons; }
    public int getMaxKlingons() { return maxKlingons; }
    public int getStarbases() { return starbases; }

    public MainActivity.SectorType getSector(int i) { return sectors[i]; }
    public void setSector(int i, MainActivity.SectorType type) { sectors[i] = type; }
    public int getSectorX() { return sectorX; }
    public int getSectorY() { return sectorY; }
    public int getKlingonShipsX(int i) { return klingonShipsX[i]; }
    public int getKlingonShipsY(int i) { return klingonShipsY[i]; }
    public int getKlingonShipsShield(int i) { return klingonShipsShield[i]; }
    public int getKlingonShipsLenght() { return klingonShipsLenght; }

    /** Index of the Klingon ship in the given sector of the current quadrant, or -1. */
    public int getNumKlingon(int x, int y) {
        // Searches only the live entries. A destroyed ship is no longer found because
        // destroyKlingon compacts the tables.
        for (int i = 0; i < klingonShipsLenght; i++)
            if (klingonShipsX[i] == x && klingonShipsY[i] == y) return i;
        return -1;
    }

    // Таблица кораблей клингонов текущего квадранта
    public void initKingTable() {
        // Must run before initCurrentQuadrant, which writes into these arrays. Three slots suffice
        // because initializeGame deals at most three Klingons to a quadrant.
        klingonShipsX = new int[MAX_SHIPS_IN_QUADRANT];
        klingonShipsY = new int[MAX_SHIPS_IN_QUADRANT];
        klingonShipsShield = new int[MAX_SHIPS_IN_QUADRANT];
        klingonShipsLenght = 0;
    }

    /** Sets up a new galaxy, the start quadrant and its sectors. */
    public void initializeGame(Activity a) {
        // (20 + 0..19) * 100 gives a star date from 2000 to 3900 in steps of 100.
        starDate = curstardate = (20 + random.nextInt(20)) * 100;
        klingons = starbases = 0;
        for (int i = 0; i < 64; i++) {
            int r = random.nextInt(100);
            // From r in 0..99: 99 gives 3 Klingons, 97 to 98 give 2, 90 to 96 give 1, and the rest
            // 0, so 1%, 2% and 7% of quadrants. A base needs a roll of 91 to 99, about 9%, and
            // stars run from 1 to 8.
            int k = r > 98 ? 3 : r > 96 ? 2 : r > 89 ? 1 : 0;
            boolean base = random.nextInt(100) > 90;
            StartActivity.quadrants[i] = new Quadrant(QUADRANT_NAMES[i / 8] + " " + ROMAN[i % 8], k, base, 1 + random.nextInt(8), false);
            klingons += k;
            if (base) starbases++;
        }
        // The total dealt is kept as the maximum of the Klingon progress bar.
        maxKlingons = klingons;
        StartActivity.quadrantX = random.nextInt(8);
        StartActivity.quadrantY = random.nextInt(8);
        // Taps are open again in a new game, whatever the last one left
        StartActivity.animationEnabled = StartActivity.showEmptyDialog = StartActivity.torpedoMove = StartActivity.enableMove = true;
        // The start quadrant and its neighbours become visible before its sectors are placed.
        scanedON(StartActivity.quadrantX, StartActivity.quadrantY);
        initCurrentQuadrant();
    }

    /** Places the Enterprise, the Klingon ships, the starbase and the stars of the current quadrant. */
    public void initCurrentQuadrant() {
        Quadrant q = StartActivity.quadrants[StartActivity.quadrantX * 8 + StartActivity.quadrantY];
        // Clearing first lets freeSector tell placed objects from empty cells. The Enterprise goes
        // first, then Klingons, base and stars, each on a distinct empty sector. Positions are
        // dealt afresh on every call; the quadrant only supplies the counts.
        Arrays.fill(sectors, MainActivity.SectorType.Empty);
        int i = freeSector();
        sectors[i] = MainActivity.SectorType.Enterprise;
        sectorX = i / 10;
        sectorY = i % 10;
        // q.klingons must not exceed the table capacity of three.
        klingonShipsLenght = q.klingons;
        for (int k = 0; k < q.klingons; k++) {
            i = freeSector();
            sectors[i] = MainActivity.SectorType.Kling;
            klingonShipsX[k] = i / 10;
            klingonShipsY[k] = i % 10;
            // Klingon shields are 200 to 300.
            klingonShipsShield[k] = 200 + random.nextInt(101);
        }
        if (q.starbase) sectors[freeSector()] = MainActivity.SectorType.Starbase;
        for (int s = 0; s < q.stars; s++) sectors[freeSector()] = MainActivity.SectorType.Star;
    }

    /**
     * Draws sector indexes until an empty one comes up, so it ends only while an empty sector
     * exists. A dealt quadrant holds at most 1 + 3 + 1 + 8 = 13 objects.
     */
    private int freeSector() {
        int i;
        do i = random.nextInt(100); while (sectors[i] != MainActivity.SectorType.Empty);
        return i;
    }

    /** The quadrant (x, y) and its neighbours become visible on the map. */
    public void scanedON(int x, int y) {
        // The range is clamped to the 8 x 8 grid: (0, 7) marks rows 0 to 1 and columns 6 to 7,
        // four quadrants, while an inner quadrant marks nine.
        for (int i = Math.max(0, x - 1); i <= Math.min(7, x + 1); i++)
            for (int j = Math.max(0, y - 1); j <= Math.min(7, y + 1); j++)
                StartActivity.quadrants[i * 8 + j].scanned = true;
    }

    /**
     * Walks the line of sectors from (x0, y0) toward (x1, y1) up to the first occupied one, whose
     * row and column go into rX/rY. Mode 0 (a move) leaves the last free sector in
     * lastSectorX/Y. Modes 1 (torpedo), 2 (phaser) and 3 (Klingon ship num firing) fly a shot
     * there and report its effect.
     */
    public void makeTrack(final Activity a, int x0, int y0, int x1, int y1, final int num, final int mode) {
        // n is the number of steps, the larger of the row and column distances, and step k rounds
        // the proportional point. From (2, 3) to (5, 4), n = 3 and the steps visit (3, 3), (4, 4)
        // and (5, 4). If nothing occupied lies on the way, rX and rY end on the target.
        int n = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0));
        int lastX = x0, lastY = y0;
        for (int k = 1; k <= n; k++) {
            StartActivity.rX = x0 + Math.round((float) (x1 - x0) * k / n);
            StartActivity.rY = y0 + Math.round((float) (y1 - y0) * k / n);
            // Because the walk stops at the first non-empty sector, the target is reached only
            // when nothing stands before it.
            if (sectors[StartActivity.rX * 10 + StartActivity.rY] != MainActivity.SectorType.Empty) break;
            lastX = StartActivity.rX;
            lastY = StartActivity.rY;
        }
        // A move ends here without animation; endAction later occupies lastSectorX and
        // lastSectorY.
        if (mode == 0) {
            StartActivity.lastSectorX = lastX;
            StartActivity.lastSectorY = lastY;
            return;
        }

        // Снаряд летит по экрану, пока он в полёте - нажатия ждут
        StartActivity.torpedoMove = false;
        // Local copies are taken for the end action because rX and rY are static and may change
        // before the animation ends.
        final int x = StartActivity.rX, y = StartActivity.rY;
        final ImageView shot = new ImageView(a);
        shot.setImageResource(mode == 1 ? R.drawable.torpedo : mode == 2 ? R.drawable.phaser : R.drawable.disruptor);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(lenPole, lenPole);
        // The shot starts on the firing cell, column y0 across and row x0 down. It then moves by
        // the column and row differences times the cell size.
        lp.leftMargin = y0 * lenPole;
        lp.topMargin = x0 * lenPole;
        layoutFirst.addView(shot, lp);
        // Flight takes 100 ms per step of the larger distance, so three sectors take 300 ms.
        shot.animate().translationX((y - y0) * lenPole).translationY((x - x0) * lenPole)
                .setDuration(100 * Math.max(Math.abs(x - x0), Math.abs(y - y0)))
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        layoutFirst.removeView(shot);
                        // torpedoMove is restored before shotArrived, which may open the end
                        // dialog.
                        StartActivity.torpedoMove = true;
                        shotArrived(a, x, y, num, mode);
                    }
                }).start();
    }

    private void shotArrived(Activity a, int x, int y, int num, int mode) {
        // flag tells CustomDialogContinue the outcome. It stays 1 when no Klingon is destroyed or
        // wounded and no Klingon shot strikes the Enterprise. It is 0 for a torpedo kill, 2 for a
        // phaser wound, 3 for a phaser kill and 4 for a Klingon shot on the Enterprise.
        int flag = 1;
        // k is -1 when the sector reached holds no Klingon, for example a star, a base or the
        // Enterprise.
        int k = getNumKlingon(x, y);
        if (mode == 1) {
            // A torpedo is spent whether or not it hits.
            photonTorpedoes--;
            StartActivity.tvPT.setText(photonTorpedoes + "");
            setProgressPB(a, StartActivity.pbPT, photonTorpedoes, MAX_PHOTON_TORPEDOES, true);
            if (k >= 0) {
                destroyKlingon(a, k);
                flag = 0;
            }
        } else if (mode == 2) {
            // Phaser energy is paid in full even when the beam meets an obstacle.
            decEnergy(phaserPower);
            StartActivity.tvEN.setText(energy + "");
            setProgressPB(a, StartActivity.pbEN, energy, MAX_ENERGY, true);
            if (k >= 0) {
                // Урон от половины до полной мощности фазера
                calculatedEnergy = phaserPower / 2 + random.nextInt(phaserPower / 2 + 1);
                // At power 100 the damage is 50 + 0..50. At 900 it is 450 to 900, above any shield
                // of 200 to 300, so a full-power hit always destroys.
                klingonShipsShield[k] -= calculatedEnergy;
                if (klingonShipsShield[k] <= 0) {
                    destroyKlingon(a, k);
                    flag = 3;
                } else flag = 2;
            }
        } else {
            // A Klingon shot is counted whatever it strikes, and only a hit on the Enterprise
            // costs shields, 50 to 150.
            completeAtak++;
            if (sectors[x * 10 + y] == MainActivity.SectorType.Enterprise) {
                calculatedShield = 50 + random.nextInt(101);
                shieldLevel -= calculatedShield;
                StartActivity.tvSH.setText(shieldLevel + "");
                setProgressPB(a, StartActivity.pbSL, shieldLevel, MAX_SHIELD_LEVEL, true);
                flag = 4;
            }
            StartActivity.enableMove = true;
            // Below zero the game ends at once, and the redraw and result dialog are skipped.
            if (shieldLevel < 0) {
                callEndGameDialog(a);
                return;
            }
        }
        redrawCurrentQuadrant();
        outHeaderInfo();
        // Over the scan as FirstFragment opens its dialogs: transparent, lightly dimmed
        CustomDialogContinue cdc = new CustomDialogContinue(a, x * 10 + y, flag);
        cdc.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cdc.getWindow().setDimAmount(0.10f);
        cdc.show();
    }

    private void destroyKlingon(Activity a, int k) {
        // Clears the ship's sector, then removes entry k by shifting later entries down one,
        // keeping their order. With ships A, B and C and k = 0, B and C move to slots 0 and 1 and
        // the length drops to 2.
        sectors[klingonShipsX[k] * 10 + klingonShipsY[k]] = MainActivity.SectorType.Empty;
        klingonShipsLenght--;
        for (int i = k; i < klingonShipsLenght; i++) {
            klingonShipsX[i] = klingonShipsX[i + 1];
            klingonShipsY[i] = klingonShipsY[i + 1];
            klingonShipsShield[i] = klingonShipsShield[i + 1];
        }
        // The quadrant's count feeds the map and header, and the galaxy total feeds the end check
        // and the progress bar.
        StartActivity.quadrants[StartActivity.quadrantX * 8 + StartActivity.quadrantY].klingons--;
        klingons--;
        StartActivity.tvNE.setText(klingons + "");
        setProgressPB(a, StartActivity.pbNE, klingons, maxKlingons, true);
    }

    /** Shows the current quadrant's sectors in the scan's cells; the Enterprise has its own image. */
    public void redrawCurrentQuadrant() {
        // Empty and Enterprise sectors get 0, which clears the cell's image.
        for (int i = 0; i < 100; i++) {
            int image = 0;
            switch (sectors[i]) {
                case Star: image = R.drawable.star; break;
                case Starbase: image = R.drawable.starbase; break;
                case Kling: image = R.drawable.klingon; break;
                case StarBW: image = R.drawable.star_bw; break;
                default: break;
            }
            StartActivity.ivRadar100[i].setImageResource(image);
        }
    }

    /**
     * Fills the map: a scanned quadrant shows its Klingons, starbase and stars as three digits, an
     * unscanned one "***"; the current quadrant is marked.
     */
    public void redrawQuadrants(Activity a) {
        for (int i = 0; i < 64; i++) {
            Quadrant q = StartActivity.quadrants[i];
            // Three digits give Klingons, base as 1 or 0, and stars, so 2 Klingons, a base and 5
            // stars show "215".
            SecondFragment.info[i].setText(q.scanned ? q.klingons + "" + (q.starbase ? 1 : 0) + q.stars : "***");
            // Colours are checked in priority: current quadrant first, then a scanned one with
            // Klingons, then a scanned one with a base. All others are transparent.
            if (i == StartActivity.quadrantX * 8 + StartActivity.quadrantY) SecondFragment.info[i].setBackgroundColor(0xFF1565C0);
            else if (q.scanned && q.klingons > 0) SecondFragment.info[i].setBackgroundColor(0xFF8E2424);
            else if (q.scanned && q.starbase) SecondFragment.info[i].setBackgroundColor(0xFF2E7D32);
            else SecondFragment.info[i].setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void outHeaderInfo() {
        Quadrant q = StartActivity.quadrants[StartActivity.quadrantX * 8 + StartActivity.quadrantY];
        StartActivity.nameQ.setText(q.name);
        // Quadrant numbers run from 1 to 64.
        StartActivity.numQ.setText("Квадрант " + (StartActivity.quadrantX * 8 + StartActivity.quadrantY + 1));
        // A sector's name is the column letter and 10 minus the row, so row 0 shows 10 and row 9
        // shows 1. Row 3, column 2 gives "В7".
        StartActivity.tvRadar.setText("ENTERPRISE в секторе " + getBigLetter(sectorY) + (10 - sectorX));
        StartActivity.tvRadar2.setText("Клингонов в квадранте: " + q.klingons + (q.starbase ? ", звёздная база" : ""));
    }

    public void setProgressPB(Activity a, ProgressBar bar, int value, int max, boolean visible) {
        // The maximum is set before the progress, so the value is taken against the new range.
        bar.setMax(max);
        bar.setProgress(value);
        bar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** Letter of the column i in a sector's name. */
    public String getBigLetter(int i) {
        // i must be 0 to 9, the indexes of LETTERS.
        return LETTERS.charAt(i) + "";
    }

    public void SM(Activity a, String text, int duration, int gravity) {
        Toast toast = Toast.makeText(a, text, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public void PR(String text) {
        Log.d("galmero", text);
    }

    /**
     * Shows the outcome of the game. Leaving sets the exit flag, so that StartActivity closes too;
     * a new game goes back to the start screen.
     */
    public void callEndGameDialog(final Activity a) {
        String text;
        // Conditions are checked in order: no Klingons means victory even with shields below zero.
        // Then come destruction, time out, and energy plus shields under 10. Otherwise the game
        // was left with Klingons remaining.
        if (klingons == 0) text = "Победа! Все клингоны уничтожены.";
        else if (shieldLevel < 0) text = "Поражение: ENTERPRISE уничтожен.";
        else if (timeRemaining <= 0) text = "Поражение: время вышло.";
        else if (energy + shieldLevel < 10) text = "Поражение: энергия исчерпана.";
        else text = "Осталось клингонов: " + klingons + " из " + maxKlingons;
        // The dialog is stored in StartActivity.dialogExit before it is shown.
        StartActivity.dialogExit = new AlertDialog.Builder(a)
                .setTitle("Конец игры")
                .setMessage(text + "\nЗвёздная дата: " + curstardate)
                .setPositiveButton("Выйти", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // exitGame is set before finish, so it is already true when control
                        // returns to StartActivity.
                        exitGame = true;
                        a.finish();
                    }
                })
                .setNegativeButton("Новая игра", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This button only finishes this activity, and exitGame stays false.
                        a.finish();
                    }
                })
                .create();
        StartActivity.dialogExit.show();
    }
}
