/*
 * Shows a modal message after a combat event, then either starts the next enemy attack or resets
 * the attack counter when it is closed. The constructor's flag picks the message. The text is
 * built from the shared game state in StartActivity.gp and from the target coordinates
 * StartActivity.rX and rY, so those must be set before show(). Flags 0 and 3 report a destroyed
 * enemy and end the chain. Every other flag continues it by creating KlingonsAtak for the ship
 * index returned by getCompleteAtak().
 */
package com.galmero;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

public class CustomDialogContinue extends Dialog implements
        View.OnClickListener {
    private Activity activity;
    private int sector;
    private int flag;

    public CustomDialogContinue(Activity mainActivity, int nsec, int nflag) {
        super(mainActivity);
        this.activity = mainActivity;
        this.sector = nsec;
        this.flag = nflag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_continue);
        setCanceledOnTouchOutside(false);
        TextView tvNull = findViewById(R.id.tvNullContinue);
        TextView tvInfo = findViewById(R.id.tvInfoContinue);
        LinearLayout llGo = findViewById(R.id.llGoContinue);

        DisplayMetrics DM = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(DM);

        ScreenParameters SP = new ScreenParameters(DM.density, DM.widthPixels, DM.heightPixels);
        int n = SP.getScreenWidht();
        int m = SP.getScreenHight();
        // The height is split into a top band of width plus a tenth of the height, and a bottom
        // band of what is left. For example, if the getters return 1080 and 1920, divider is 192,
        // the top is 1272 and the bottom 648, which sum to 1920.
        int divider = m / 10;
        m -= n;
        m -= divider;
        n += divider;
        //Устанавливаем размеры окна
        TableLayout.LayoutParams llNullcontinue = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, n);
        TableLayout.LayoutParams llGocontinue = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, m);
        tvNull.setLayoutParams(llNullcontinue);
        llGo.setLayoutParams(llGocontinue);
        // ставим текст
        String sectorName = StartActivity.gp.getBigLetter(StartActivity.rY) + (10 - StartActivity.rX);
        switch (flag) {
            case 0:
                tvInfo.setText("Торпеда уничтожила врага в секторе: " + sectorName);
                break;
            case 1:
                tvInfo.setText("Препятствие в секторе: " + sectorName);
                break;
            case 2:
                // The current shield is read for the ship that getNumKlingon finds at (rX, rY).
                tvInfo.setText("Ранение врага в секторе: " + sectorName + "\n" +
                        "Защита уменьшилась на: " + StartActivity.gp.getCalculatedEnergy() + "\n" +
                        "Текущий уровень защиты: " + StartActivity.gp.getKlingonShipsShield(
                                StartActivity.gp.getNumKlingon(StartActivity.rX, StartActivity.rY)));
                break;
            case 3:
                tvInfo.setText("Фазер уничтожил врага в секторе: " + sectorName);
                break;
            case 4:
                // Index getCompleteAtak() - 1 selects the ship whose attack was just counted, and
                // its coordinates form the attacker's sector label.
                tvInfo.setText("Атака из сектора: " + StartActivity.gp.getBigLetter(StartActivity.gp.getKlingonShipsY((StartActivity.gp.getCompleteAtak() - 1))) +
                        (10 - StartActivity.gp.getKlingonShipsX((StartActivity.gp.getCompleteAtak() - 1))) + "\n" +
                        "Защита уменьшилась на: " + StartActivity.gp.getCalculatedShield() + "\n" +
                        "Защита ENTERPRISE: " + StartActivity.gp.getShieldLevel());
                break;
            default:
                tvInfo.setText(sectorName + "");
                break;
        }
        tvNull.setOnClickListener(this);
        llGo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the non-kill flags continue the attack chain. While the counter is below the ship
        // count, the next KlingonsAtak starts; otherwise the counter returns to 0.
        if (flag != 0 && flag != 3) {
            if (StartActivity.gp.getCompleteAtak() < StartActivity.gp.getKlingonShipsLenght()) {
                new KlingonsAtak(activity, StartActivity.gp.getCompleteAtak());
            } else StartActivity.gp.setCompleteAtak(0);
        }
        dismiss();
    }
    @Override
    public void onBackPressed() {
        // Back does exactly what a click does, so any change to the chain logic has to be made in
        // both places.
        if (flag != 0 && flag != 3) {
            if (StartActivity.gp.getCompleteAtak() < StartActivity.gp.getKlingonShipsLenght()) {
                new KlingonsAtak(activity, StartActivity.gp.getCompleteAtak());
            } else StartActivity.gp.setCompleteAtak(0);
        }
        dismiss();
    }
}
