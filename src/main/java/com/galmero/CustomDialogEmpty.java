/*
 * Asks whether to move the ship to the sector the player picked (curSectorX, curSectorY) and, on
 * confirm, charges energy and animates the move. While the dialog is open,
 * StartActivity.animationEnabled is off. Every path marks the picked sector Empty, redraws the
 * quadrant and sets showEmptyDialog and torpedoMove back to true before dismissing. Sectors are
 * indexed row*10+column, with X as the row, so X 2 and Y 5 is cell 25.
 */
package com.galmero;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

public class CustomDialogEmpty extends Dialog implements
        View.OnClickListener {
    private Activity activity;
    private int num;

    public CustomDialogEmpty(Activity activity, int num) {
        super(activity);
        this.activity = activity;
        this.num = num;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_empty);
        setCanceledOnTouchOutside(false);
        // Stays off while the dialog is shown; the cancel paths set it back to true.
        StartActivity.animationEnabled = false;

        LinearLayout tvNull = findViewById(R.id.tvNull);
        TextView tvSector = findViewById(R.id.tvSector);
        LinearLayout llGO = findViewById(R.id.llGO);
        Button btnGO = findViewById(R.id.btnGO);

        DisplayMetrics DM = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(DM);

        ScreenParameters SP = new ScreenParameters(DM.density, DM.widthPixels, DM.heightPixels);
        int n = SP.getScreenWidht();
        int m = SP.getScreenHight();
        int divider = m / 10;
        m -= n;
        m -= divider;
        n += divider;
        //Устанавливаем размеры окна
        TableLayout.LayoutParams llNorth = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, n);
        TableLayout.LayoutParams llSouth = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, m);
        tvNull.setLayoutParams(llNorth);
        llGO.setLayoutParams(llSouth);

        // The label is the column letter followed by 10 minus the row, as in the combat dialog.
        tvSector.setText(StartActivity.gp.getBigLetter(StartActivity.curSectorY) + (10 - StartActivity.curSectorX));

        tvNull.setOnClickListener(this);
        llGO.setOnClickListener(this);
        btnGO.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // This runs for every clicked view before the switch, so the pick mark is cleared even on
        // cancel.
        StartActivity.gp.setSector(StartActivity.curSectorX * 10 + StartActivity.curSectorY, MainActivity.SectorType.Empty);
        StartActivity.gp.redrawCurrentQuadrant();
        switch (v.getId()) {
            case R.id.tvSector:
            case R.id.btnGO:
            case R.id.llGO:
                // Plots the route from the ship's sector to the picked one. The cost below is
                // measured to StartActivity.lastSectorX/Y, not to curSectorX/Y.
                StartActivity.gp.makeTrack(activity, StartActivity.gp.getSectorX(), StartActivity.gp.getSectorY(), StartActivity.curSectorX, StartActivity.curSectorY, -1, 0);

                int Xdistance = Math.abs(StartActivity.gp.getSectorX() - StartActivity.lastSectorX);
                int Ydistance = Math.abs(StartActivity.gp.getSectorY() - StartActivity.lastSectorY);
                // The cost is ten per sector of straight-line distance, rounded: dx 3 and dy 4
                // give sqrt(25)*10 = 50.
                float distance = (float) (Math.sqrt((Xdistance * Xdistance) + (Ydistance * Ydistance)) * 10);
                StartActivity.gp.setRequiredEnergy(Math.round(distance));
                // If energy cannot cover the jump, the end-game dialog is called and the method
                // returns before any energy is taken, flags are set or the dialog is dismissed.
                if ((StartActivity.gp.getEnergy() - StartActivity.gp.getRequiredEnergy()) < 0) {
                    StartActivity.gp.callEndGameDialog(activity);
                    return;
                }
                StartActivity.gp.decEnergy(StartActivity.gp.getRequiredEnergy());
                StartActivity.tvEN.setText(StartActivity.gp.getEnergy() + "");
                StartActivity.gp.setProgressPB(activity, StartActivity.pbEN, StartActivity.gp.getEnergy(), StartActivity.gp.getMaxEnergy(), true);
                StartActivity.gp.setSector(StartActivity.curSectorX * 10 + StartActivity.curSectorY, MainActivity.SectorType.Empty);
                StartActivity.gp.redrawCurrentQuadrant();
                StartActivity.showEmptyDialog = true;
                StartActivity.torpedoMove = true;
                dismiss();

                // The ship's starting cell is marked empty. The ship image then slides in 400 ms
                // to the target, with column Y scaled into x and row X into y by getLenPole, and
                // gp.endAction runs when the slide finishes.
                StartActivity.gp.setSector(StartActivity.gp.getSectorX() * 10 + StartActivity.gp.getSectorY(), MainActivity.SectorType.Empty);
                StartActivity.gp.getIvEnterprise().animate().withEndAction(StartActivity.gp.endAction).x(StartActivity.lastSectorY * StartActivity.gp.getLenPole()).y(StartActivity.lastSectorX * StartActivity.gp.getLenPole()).setDuration(400).start();
                break;

            case R.id.tvNull:
                StartActivity.gp.setSector(StartActivity.curSectorX * 10 + StartActivity.curSectorY, MainActivity.SectorType.Empty);
                StartActivity.gp.redrawCurrentQuadrant();
                // Cancelling restores the flags and animation without spending energy or moving
                // the ship.
                StartActivity.animationEnabled = true;
                StartActivity.showEmptyDialog = true;
                StartActivity.torpedoMove = true;
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back acts as cancel, the same as tapping the top band.
        StartActivity.gp.setSector(StartActivity.curSectorX * 10 + StartActivity.curSectorY, MainActivity.SectorType.Empty);
        StartActivity.gp.redrawCurrentQuadrant();
        StartActivity.animationEnabled = true;
        StartActivity.showEmptyDialog = true;
        StartActivity.torpedoMove = true;
        dismiss();
    }

}
