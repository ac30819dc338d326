/*
 * Shows a dialog for attacking the enemy ship at index num. The user picks photon torpedoes or
 * phaser, sets phaser power in steps of 50 between 100 and 900, and confirms. All state lives in
 * the static StartActivity.gp: the dialog reads the torpedo count, energy and the ship's position
 * and shield from it, and writes the phaser power to it. onCreate resets the power to 100 and
 * wires listeners that keep the two weapon checkboxes opposite after any change. onClick then
 * checks the chosen weapon's resources and calls makeTrack with mode 2 for the phaser or 1 for a
 * torpedo.
 */
package com.galmero;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class CustomDialogKlingon extends Dialog
        implements android.view.View.OnClickListener {

     public Activity activity;
     public Button Cancel, Ok;
     private CheckBox cbTorpedos, cbPhaser;
     private LinearLayout llPowerPhaser;
     private TextView tvPP;
     /**
      * Index of the targeted ship, used for the getKlingonShips lookups and passed on to
      * makeTrack.
      */
     private int num;


    /**
     * The activity serves as the dialog's context and is also passed to StartActivity.gp.SM and
     * makeTrack.
     */
    public CustomDialogKlingon(Activity a, int num) {
        super(a);
        this.activity = a;
        this.num = num;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because the platform rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_klingon);
        // Touches outside the dialog don't close it, so it closes through its buttons or the back
        // key.
        setCanceledOnTouchOutside(false);
        TextView tvNumSector = findViewById(R.id.tvNumSector);
        TextView tvShield = findViewById(R.id.tvShield);
        TextView tvShieldLevel = findViewById(R.id.tvShieldLevel);
        LinearLayout llTorpedos = findViewById(R.id.llTorpedos);
        LinearLayout llPhaser = findViewById(R.id.llPhaser);
        llPowerPhaser = findViewById(R.id.llPowerPhaser);
        TextView tvTorpedos = findViewById(R.id.tvTorpedos);
        TextView tvPhaser = findViewById(R.id.tvPhaser);
        TextView tvPowerPhaser = findViewById(R.id.tvPowerPhaser);
        cbTorpedos = findViewById(R.id.cbTorpedos);
        cbPhaser = findViewById(R.id.cbPhaser);
        tvPP = findViewById(R.id.tvPP);
        // The label and the stored power both start at 100, the lower bound, each time the dialog
        // is created; the +/- handlers and Ok read them later.
        tvPP.setText("100");
        StartActivity.gp.setPhaserPower(100);
        ImageView ivMinus = findViewById(R.id.ivMinus);
        ivMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enforces the lower bound of 100: from 150 a press gives 100, while at 100 the
                // check gives 50 < 100, so the value stays and the minimum message is passed to
                // SM.
                if (StartActivity.gp.getPhaserPower() - 50 < 100)
                    StartActivity.gp.SM(activity, "Минимум", Toast.LENGTH_LONG, Gravity.CENTER);
                else {
                    StartActivity.gp.setPhaserPower(StartActivity.gp.getPhaserPower() - 50);
                    tvPP.setText("" + StartActivity.gp.getPhaserPower());
                }
            }
        });
        ImageView ivPlus = findViewById(R.id.ivPlus);
        ivPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enforces the upper bound of 900: from 850 a press gives 900, while at 900 the
                // check gives 950 > 900, so the value stays.
                if (StartActivity.gp.getPhaserPower() + 50 > 900)
                    StartActivity.gp.SM(activity, "Максимум", Toast.LENGTH_LONG, Gravity.CENTER);
                else {
                    StartActivity.gp.setPhaserPower(StartActivity.gp.getPhaserPower() + 50);
                    tvPP.setText("" + StartActivity.gp.getPhaserPower());
                }
            }
        });

        Cancel = findViewById(R.id.cancel_btn);
        Ok = findViewById(R.id.ok_btn);
        // Tapping either row flips both boxes and shows the power row only when the phaser is
        // chosen.
        llTorpedos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbTorpedos.isChecked()) {
                    cbTorpedos.setChecked(false);
                    cbPhaser.setChecked(true);
                    llPowerPhaser.setVisibility(View.VISIBLE);
                }
                else {
                    cbTorpedos.setChecked(true);
                    cbPhaser.setChecked(false);
                    llPowerPhaser.setVisibility(View.GONE);
                }
            }
        });
        llPhaser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbPhaser.isChecked()) {
                    cbTorpedos.setChecked(true);
                    cbPhaser.setChecked(false);
                    llPowerPhaser.setVisibility(View.GONE);
                }
                else {
                    cbTorpedos.setChecked(false);
                    cbPhaser.setChecked(true);
                    llPowerPhaser.setVisibility(View.VISIBLE);
                }
            }
        });
        // The two checkbox listeners mirror each other. The chain ends because setChecked only
        // notifies when the state actually changes: checking torpedoes unchecks the phaser, whose
        // listener then sets torpedoes true again with no further callback.
        cbTorpedos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cbPhaser.setChecked(false);
                    llPowerPhaser.setVisibility(View.GONE);
                }
                else {
                    cbPhaser.setChecked(true);
                    llPowerPhaser.setVisibility(View.VISIBLE);
                }
            }
        });
        cbPhaser.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cbTorpedos.setChecked(false);
                    llPowerPhaser.setVisibility(View.VISIBLE);
                }
                else {
                    cbTorpedos.setChecked(true);
                    llPowerPhaser.setVisibility(View.GONE);
                }
            }
        });
        tvTorpedos.setText("Фотонная торпеда" + "\n" + "(всего: " + StartActivity.gp.getPhotonTorpedoes() + " шт.)");
        tvPhaser.setText("Фазер" + "\n" + "(всего: " +
                StartActivity.gp.getEnergy() + " ед.)");
        tvPowerPhaser.setText("Мощность" + "\n" + "Фазера:");
        Cancel.setOnClickListener(this);
        Ok.setOnClickListener(this);
        // The sector label is a letter taken from the ship's Y plus 10 minus its X; for example, X
        // = 3 gives 7.
        tvNumSector.setText(StartActivity.gp.getBigLetter(StartActivity.gp.getKlingonShipsY(num)) + (10 - StartActivity.gp.getKlingonShipsX(num)));
        tvShield.setText(StartActivity.gp.getKlingonShipsShield(num) + "");
        tvShieldLevel.setText(StartActivity.gp.getShieldLevel() + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                // Cancel closes the dialog, but any power set with +/- stays stored in
                // StartActivity.gp.
                dismiss();
                break;
            case R.id.ok_btn:
                if (cbPhaser.isChecked()) {
                    // Energy is compared with the stored power, which the +/- handlers keep equal
                    // to the label. For example, energy 300 and power 400 gives -100, so the shot
                    // is refused and the dialog stays open.
                    if (StartActivity.gp.getEnergy() - StartActivity.gp.getPhaserPower() < 0)
                        StartActivity.gp.SM(activity, "Нет столько энергии для выполнения удара", Toast.LENGTH_LONG, Gravity.CENTER);
                    else {
                        // Re-reads the label into the stored power just before the hand-off, so
                        // makeTrack gets the value shown.
                        StartActivity.gp.setPhaserPower(Integer.valueOf(tvPP.getText().toString()));
                        StartActivity.gp.makeTrack(activity, StartActivity.gp.getSectorX(), StartActivity.gp.getSectorY(), StartActivity.curSectorX, StartActivity.curSectorY, num, 2);
                        dismiss();
                    }
                }
                else {
                    // On the torpedo path only a count of zero is refused; otherwise mode 1 is
                    // passed and the dialog closes.
                    if (StartActivity.gp.getPhotonTorpedoes() == 0)
                        StartActivity.gp.SM(activity, "Фотонные торпеды исчерпаны", Toast.LENGTH_LONG, Gravity.CENTER);
                    else {
                        StartActivity.gp.makeTrack(activity, StartActivity.gp.getSectorX(), StartActivity.gp.getSectorY(), StartActivity.curSectorX, StartActivity.curSectorY, num, 1);
                        dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }
}
