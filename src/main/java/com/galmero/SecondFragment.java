package com.galmero;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import static com.galmero.StartActivity.gp;
import static com.galmero.StartActivity.ivRadar100;
import static com.galmero.StartActivity.pbEN;
import static com.galmero.StartActivity.pbSL;
import static com.galmero.StartActivity.pbTR;
import static com.galmero.StartActivity.quadrantX;
import static com.galmero.StartActivity.quadrantY;
import static com.galmero.StartActivity.quadrants;
import static com.galmero.StartActivity.tvEN;
import static com.galmero.StartActivity.tvST;
import static com.galmero.StartActivity.tvTR;

public class SecondFragment extends Fragment {

    /**
     * Map cells are stored row-major, with quadrant (x, y) at index x * 8 + y. The array is static
     * so the click handler and other classes reach the cells of the most recently created view.
     */
    public static TextView[] info = new TextView[64];
    public View view = null;

    public SecondFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //created fragment 2, gets reference to its layout views, adds a click listener for each quadrant in the map
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every onCreateView replaces all 64 entries, so the static array always points at the
        // views of the latest inflated layout.
        view = inflater.inflate(R.layout.second, container, false);
        info[0] = view.findViewById(R.id.tv_info_01);
        info[1] = view.findViewById(R.id.tv_info_02);
        info[2] = view.findViewById(R.id.tv_info_03);
        info[3] = view.findViewById(R.id.tv_info_04);
        info[4] = view.findViewById(R.id.tv_info_05);
        info[5] = view.findViewById(R.id.tv_info_06);
        info[6] = view.findViewById(R.id.tv_info_07);
        info[7] = view.findViewById(R.id.tv_info_08);
        info[8] = view.findViewById(R.id.tv_info_09);
        info[9] = view.findViewById(R.id.tv_info_10);
        info[10] = view.findViewById(R.id.tv_info_11);
        info[11] = view.findViewById(R.id.tv_info_12);
        info[12] = view.findViewById(R.id.tv_info_13);
        info[13] = view.findViewById(R.id.tv_info_14);
        info[14] = view.findViewById(R.id.tv_info_15);
        info[15] = view.findViewById(R.id.tv_info_16);
        info[16] = view.findViewById(R.id.tv_info_17);
        info[17] = view.findViewById(R.id.tv_info_18);
        info[18] = view.findViewById(R.id.tv_info_19);
        info[19] = view.findViewById(R.id.tv_info_20);
        info[20] = view.findViewById(R.id.tv_info_21);
        info[21] = view.findViewById(R.id.tv_info_22);
        info[22] = view.findViewById(R.id.tv_info_23);
        info[23] = view.findViewById(R.id.tv_info_24);
        info[24] = view.findViewById(R.id.tv_info_25);
        info[25] = view.findViewById(R.id.tv_info_26);
        info[26] = view.findViewById(R.id.tv_info_27);
        info[27] = view.findViewById(R.id.tv_info_28);
        info[28] = view.findViewById(R.id.tv_info_29);
        info[29] = view.findViewById(R.id.tv_info_30);
        info[30] = view.findViewById(R.id.tv_info_31);
        info[31] = view.findViewById(R.id.tv_info_32);
        info[32] = view.findViewById(R.id.tv_info_33);
        info[33] = view.findViewById(R.id.tv_info_34);
        info[34] = view.findViewById(R.id.tv_info_35);
        info[35] = view.findViewById(R.id.tv_info_36);
        info[36] = view.findViewById(R.id.tv_info_37);
        info[37] = view.findViewById(R.id.tv_info_38);
        info[38] = view.findViewById(R.id.tv_info_39);
        info[39] = view.findViewById(R.id.tv_info_40);
        info[40] = view.findViewById(R.id.tv_info_41);
        info[41] = view.findViewById(R.id.tv_info_42);
        info[42] = view.findViewById(R.id.tv_info_43);
        info[43] = view.findViewById(R.id.tv_info_44);
        info[44] = view.findViewById(R.id.tv_info_45);
        info[45] = view.findViewById(R.id.tv_info_46);
        info[46] = view.findViewById(R.id.tv_info_47);
        info[47] = view.findViewById(R.id.tv_info_48);
        info[48] = view.findViewById(R.id.tv_info_49);
        info[49] = view.findViewById(R.id.tv_info_50);
        info[50] = view.findViewById(R.id.tv_info_51);
        info[51] = view.findViewById(R.id.tv_info_52);
        info[52] = view.findViewById(R.id.tv_info_53);
        info[53] = view.findViewById(R.id.tv_info_54);
        info[54] = view.findViewById(R.id.tv_info_55);
        info[55] = view.findViewById(R.id.tv_info_56);
        info[56] = view.findViewById(R.id.tv_info_57);
        info[57] = view.findViewById(R.id.tv_info_58);
        info[58] = view.findViewById(R.id.tv_info_59);
        info[59] = view.findViewById(R.id.tv_info_60);
        info[60] = view.findViewById(R.id.tv_info_61);
        info[61] = view.findViewById(R.id.tv_info_62);
        info[62] = view.findViewById(R.id.tv_info_63);
        info[63] = view.findViewById(R.id.tv_info_64);

        // Each cell starts in the light typeface. Only the current quadrant is later switched to
        // the regular one.
        for (int i = 0; i < 64; i++) {
            info[i].setOnClickListener(new TextView.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickQuadrantFragment(getActivity(), v);
                }
            });

            info[i].setClickable(true);
            info[i].setTypeface(gp.getLatoLight());
        }
        // Initialize the map
        gp.redrawQuadrants(getActivity());
        return view;
    }

    //click on a map quadrant: warps to a scanned quadrant if there is enough time and energy
    public void onClickQuadrantFragment(Activity activity, View v) {
        gp.setStartP(false);
        //initial back end logic, checks for running out energy and/or time etc
        if (gp.getTimeRemaining() < 0 || gp.getEnergy() + gp.getShieldLevel() < 10 || gp.getShieldLevel() < 0 || (gp.getTimeRemaining() == 0 && quadrants[quadrantX * 8 + quadrantY].klingons == 0)) {
            gp.callEndGameDialog(activity);
            return;
        }

        //checks if the game is over
        if (gp.getKlingons() == 0) {
            gp.callEndGameDialog(activity);
            return;
        }

        //looks for the clicked quadrant among the 64 map cells
        for (int i = 0; i < 64; i++) {
            // The index is decoded back into row and column. For example, i = 19 gives x = 2 and y
            // = 3.
            int x = i / 8;
            int y = i % 8;
            //checks each map quadrant to see if it has been clicked
            if (v.getId() == info[i].getId()) {
                //if the quadrant has previously been discovered in the map, warps to it
                if (quadrants[x * 8 + y].scanned) {
                    // Clicking the current quadrant changes nothing. Only the redraw at the end
                    // runs.
                    if (x != quadrantX || y != quadrantY) {
                        //clears the background of the quadrant being left if it has no starbase and no klingons
                        if (!quadrants[quadrantX * 8 + quadrantY].starbase && quadrants[quadrantX * 8 + quadrantY].klingons == 0) {
                            // This runs before the time and energy checks, so the cell is cleared
                            // even when the warp is then refused.
                            info[quadrantX * 8 + quadrantY].setBackgroundColor(Color.TRANSPARENT);
                        }

                        //calculates path of journey using a diagonal line if need be, then uses the Pythagorean theorem to determine distance to target
                        int tx = Math.abs(quadrantX - x);
                        int ty = Math.abs(quadrantY - y);
                        // Diagonal moves count as straight-line distance. From (0,0) to (3,4) the
                        // distance is 5, so the warp costs 5 time and 500 energy. One diagonal
                        // step (1,1) gives 1.414, which rounds to 1 time and 141 energy.
                        float dist = (float) Math.sqrt(tx * tx + ty * ty);
                        //time required for the journey
                        gp.setRequiredTimeRemaining(Math.round(dist));
                        //minimum required energy
                        gp.setRequiredEnergy(Math.round((float) (dist * 100.0)));
                        //Test to see if there is enough time and/or enough energy to make the journey
                        if ((gp.getTimeRemaining() - gp.getRequiredTimeRemaining()) < 0) {
                            // Both refusals return before the position, stardate, time or energy
                            // change, so a failed warp leaves the game state as it was.
                            gp.callEndGameDialog(activity);
                            return;
                        } else if ((gp.getEnergy() - gp.getRequiredEnergy()) < 0) {
                            gp.callEndGameDialog(activity);
                            return;
                        }
                        //restores the light font on the quadrant being left
                        info[quadrantX * 8 + quadrantY].setTypeface(gp.getLatoLight());
                        // The old cell must get its light font before the coordinates change.
                        // After the update, quadrantX and quadrantY point at the new cell, which
                        // gets the regular font.
                        quadrantX = x;
                        quadrantY = y;
                        info[quadrantX * 8 + quadrantY].setTypeface(gp.getLatoRegular());
                        gp.setCurstardate(gp.getCurstardate() + gp.getRequiredTimeRemaining());
                        // Stardate goes up by the same rounded time that is taken from the time
                        // remaining.
                        gp.setTimeRemaining(gp.getTimeRemaining() - gp.getRequiredTimeRemaining());
                        gp.decEnergy(gp.getRequiredEnergy());
                        tvST.setText(gp.getCurstardate() + "");
                        tvTR.setText(gp.getTimeRemaining() + "");
                        tvEN.setText(gp.getEnergy() + "");
                        gp.setProgressPB(activity, pbTR, gp.getTimeRemaining(), gp.getMaxTimeRemaining(), true);
                        gp.setProgressPB(activity, pbEN, gp.getEnergy(), gp.getMaxEnergy(), true);
                        gp.setProgressPB(activity, pbSL, gp.getShieldLevel(), gp.getMaxShieldLevel(), true);
                        //re sets the short range scan
                        for (int j = 0; j < 100; j++)
                            ivRadar100[j].setImageResource(0);
                        //sets up the new current quadrant
                        gp.initCurrentQuadrant();
                        //redraw quadrant
                        gp.redrawCurrentQuadrant();
                        //activates enterprise animation
                        gp.getIvEnterprise().animate().x(gp.getSectorY() * gp.getLenPole()).y(gp.getSectorX() * gp.getLenPole()).setDuration(100).start();
                        // The view's x comes from the sector Y and its y from the sector X,
                        // because sector X is the row and sector Y is the column.
                        gp.outHeaderInfo();
                        gp.scanedON(x, y);
                        //switches to the scan page if there are klingons or a starbase in this quadrant
                        if (quadrants[quadrantX * 8 + quadrantY].klingons != 0 || quadrants[quadrantX * 8 + quadrantY].starbase) gp.getPagerScan().setCurrentItem(0, true);
                    }
                } else {
                    //checks that there is energy left; no warp is made, so no warp's cost counts
                    if (gp.getEnergy() < 0) {
                        gp.callEndGameDialog(activity);
                        return;
                    }
                    // The message is shown at the right edge, vertically centred.
                    gp.SM(activity, "Квадрант не доступен!", Toast.LENGTH_SHORT, Gravity.END | Gravity.CENTER_VERTICAL);
                }
                // Cell ids are unique, so the search stops at the first match.
                break;
            }
        }
        // The map is redrawn after every click, including clicks that caused no warp.
        gp.redrawQuadrants(activity);
    }

}
