/*
 * Lets the player shift points between ship energy and shield level, both kept in
 * StartActivity.gp. A tap on the energy button moves up to 25 from shield to energy, and a tap on
 * the shield button moves 25 the other way. A long press on the shield button fills the shield as
 * far as a 500-energy reserve allows. Each change updates the main-screen counters tvEN and tvSH,
 * the copies in this dialog and the progress bars, and tapping the top band closes the dialog.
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

public class CustomDialogEnterprise extends Dialog implements
        View.OnClickListener {
    private Activity activity;
    /**
     * These are kept as fields so the click and long-press handlers can refresh the dialog's own
     * counters.
     */
    private TextView tvEnergyPlus;
    private TextView tvShieldPlus;

    public CustomDialogEnterprise(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_enterprise);
        Button btnEnergyPlus = findViewById(R.id.btnEnergyPlus);
        Button btnShieldPlus = findViewById(R.id.btnShieldPlus);
        TextView tvNull = findViewById(R.id.tvNullPlus);
        tvEnergyPlus = findViewById(R.id.tvEnergyPlus);
        tvShieldPlus = findViewById(R.id.tvShieldPlus);
        LinearLayout llPlus = findViewById(R.id.llPlus);

        DisplayMetrics DM = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(DM);

        ScreenParameters SP = new ScreenParameters(DM.density, DM.widthPixels, DM.heightPixels);
        int n = SP.getScreenWidht();
        int m = SP.getScreenHight();
        // This uses the same split as the other dialogs: a top band of width plus height/10, and a
        // bottom band of the remainder.
        int divider = m / 10;
        m -= n;
        m -= divider;
        n += divider;
        //Устанавливаем размеры окна
        TableLayout.LayoutParams llPlusNorth = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, n);
        TableLayout.LayoutParams llPlusSouth = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, m);
        tvNull.setLayoutParams(llPlusNorth);
        llPlus.setLayoutParams(llPlusSouth);


        tvEnergyPlus.setText(StartActivity.gp.getEnergy() + "");
        tvShieldPlus.setText(StartActivity.gp.getShieldLevel() + "");

        tvNull.setOnClickListener(this);
        btnEnergyPlus.setOnClickListener(this);
        btnShieldPlus.setOnClickListener(this);
        // Returning true consumes the long press so onClick does not also run, which is why both
        // bars are refreshed inside this handler.
        btnShieldPlus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // n is the shield room left, capped so that energy stays at 500 or more. For
                // example, energy 800, shield 100 and max 600 give n 500, which is cut to 300,
                // leaving energy 500 and shield 400.
                int n = StartActivity.gp.getMaxShieldLevel() - StartActivity.gp.getShieldLevel();
                if (StartActivity.gp.getEnergy() - n < 500) n = StartActivity.gp.getEnergy() - 500;
                // With energy under 500, n is negative and nothing changes; an n of 0 passes the
                // check but moves nothing.
                if (n >= 0) {
                    StartActivity.gp.setEnergy(StartActivity.gp.getEnergy() - n);
                    StartActivity.tvEN.setText(StartActivity.gp.getEnergy() + "");
                    tvEnergyPlus.setText(StartActivity.gp.getEnergy() + "");
                    StartActivity.gp.setShieldLevel(StartActivity.gp.getShieldLevel() + n);
                    StartActivity.tvSH.setText(StartActivity.gp.getShieldLevel() + "");
                    tvShieldPlus.setText(StartActivity.gp.getShieldLevel() + "");
                    StartActivity.gp.setProgressPB(activity, StartActivity.pbEN, StartActivity.gp.getEnergy(), StartActivity.gp.getMaxEnergy(), true);
                    StartActivity.gp.setProgressPB(activity, StartActivity.pbSL, StartActivity.gp.getShieldLevel(), StartActivity.gp.getMaxShieldLevel(), true);
                }
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvNullPlus:
                dismiss();
                break;
            case R.id.btnEnergyPlus:
                // Moves 25 while the shield has that much; otherwise it moves what remains. For
                // example, shield 10 gives energy +10 and shield 0, so the shield never goes below
                // zero.
                if (StartActivity.gp.getShieldLevel() >= 25) {
                    StartActivity.gp.setEnergy(StartActivity.gp.getEnergy() + 25);
                    StartActivity.tvEN.setText(StartActivity.gp.getEnergy() + "");
                    tvEnergyPlus.setText(StartActivity.gp.getEnergy() + "");
                    StartActivity.gp.setShieldLevel(StartActivity.gp.getShieldLevel() - 25);
                    StartActivity.tvSH.setText(StartActivity.gp.getShieldLevel() + "");
                    tvShieldPlus.setText(StartActivity.gp.getShieldLevel() + "");
                } else {
                    StartActivity.gp.setEnergy(StartActivity.gp.getEnergy() + StartActivity.gp.getShieldLevel());
                    StartActivity.tvEN.setText(StartActivity.gp.getEnergy() + "");
                    tvEnergyPlus.setText(StartActivity.gp.getEnergy() + "");
                    StartActivity.gp.setShieldLevel(0);
                    StartActivity.tvSH.setText(StartActivity.gp.getShieldLevel() + "");
                    tvShieldPlus.setText(StartActivity.gp.getShieldLevel() + "");
                }
                break;
            case R.id.btnShieldPlus:
                // Requires 50 energy even though only 25 is moved, so energy stays at 25 or more.
                // It also refuses a step that would pass the maximum: with max 600 and shield 590,
                // nothing happens.
                if (StartActivity.gp.getEnergy() >= 50 && StartActivity.gp.getShieldLevel()+25 <= StartActivity.gp.getMaxShieldLevel()) {
                    StartActivity.gp.setEnergy(StartActivity.gp.getEnergy() - 25);
                    StartActivity.tvEN.setText(StartActivity.gp.getEnergy() + "");
                    tvEnergyPlus.setText(StartActivity.gp.getEnergy() + "");
                    StartActivity.gp.setShieldLevel(StartActivity.gp.getShieldLevel() + 25);
                    StartActivity.tvSH.setText(StartActivity.gp.getShieldLevel() + "");
                    tvShieldPlus.setText(StartActivity.gp.getShieldLevel() + "");
                }
                break;
            default:
                break;
        }
        // The shield and energy bars are refreshed after every click, including the one that closes the dialog.
        StartActivity.gp.setProgressPB(activity, StartActivity.pbSL, StartActivity.gp.getShieldLevel(), StartActivity.gp.getMaxShieldLevel(), true);
        StartActivity.gp.setProgressPB(activity, StartActivity.pbEN, StartActivity.gp.getEnergy(), StartActivity.gp.getMaxEnergy(), true);
    }

}
