/*
 * Builds the 10x10 sector grid of the current quadrant, stores its cell views and root layout in
 * static fields of StartActivity, and places the Enterprise image at the sector reported by
 * StartActivity.gp. Taps on cells reach onClickQuadrFragment, which checks several static flags
 * and the game-over conditions, then finds the tapped cell by view id and acts on its sector type.
 * A ship cell opens the Enterprise dialog, a Klingon cell opens the Klingon dialog, and an empty
 * cell is charged for the distance and opens the empty-cell dialog. onCreateView must run before
 * any tap, because it is the step that fills StartActivity.ivRadar100.
 */
package com.galmero;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Holds no fields of its own; all state it reads or changes lives in StartActivity statics.
 */
public class FirstFragment extends Fragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Данный метод будет выполнен после создания Activity
        // Можно обращаться к Activity через getActivity()

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Данный метод можно использовать для инициализации компонентов
        // Здесь вызывать View-компоненты еще нельзя
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // attaching here would add it twice.
        View v = inflater.inflate(R.layout.first, container, false);

        // Здесь доступны view-компоненты
        // Работаем с ними же через v

        RelativeLayout rlFr = v.findViewById(R.id.rl);

        // The root layout is handed over before the Enterprise image is added to it below, so both
        // refer to the same RelativeLayout.
        StartActivity.gp.setLayoutFirst(rlFr);

        // Slot n holds iv_obj(n+1), so slots 0..99 follow the grid row by row;
        // onClickQuadrFragment relies on this to derive row i/10 and column i%10 from the slot.
        // Every id must exist in R.layout.first, or findViewById returns null and the listener
        // loop below fails.
        StartActivity.ivRadar100[0] = v.findViewById(R.id.iv_obj01);
        StartActivity.ivRadar100[1] = v.findViewById(R.id.iv_obj02);
        StartActivity.ivRadar100[2] = v.findViewById(R.id.iv_obj03);
        StartActivity.ivRadar100[3] = v.findViewById(R.id.iv_obj04);
        StartActivity.ivRadar100[4] = v.findViewById(R.id.iv_obj05);
        StartActivity.ivRadar100[5] = v.findViewById(R.id.iv_obj06);
        StartActivity.ivRadar100[6] = v.findViewById(R.id.iv_obj07);
        StartActivity.ivRadar100[7] = v.findViewById(R.id.iv_obj08);
        StartActivity.ivRadar100[8] = v.findViewById(R.id.iv_obj09);
        StartActivity.ivRadar100[9] = v.findViewById(R.id.iv_obj10);

        StartActivity.ivRadar100[10] = v.findViewById(R.id.iv_obj11);
        StartActivity.ivRadar100[11] = v.findViewById(R.id.iv_obj12);
        StartActivity.ivRadar100[12] = v.findViewById(R.id.iv_obj13);
        StartActivity.ivRadar100[13] = v.findViewById(R.id.iv_obj14);
        StartActivity.ivRadar100[14] = v.findViewById(R.id.iv_obj15);
        StartActivity.ivRadar100[15] = v.findViewById(R.id.iv_obj16);
        StartActivity.ivRadar100[16] = v.findViewById(R.id.iv_obj17);
        StartActivity.ivRadar100[17] = v.findViewById(R.id.iv_obj18);
        StartActivity.ivRadar100[18] = v.findViewById(R.id.iv_obj19);
        StartActivity.ivRadar100[19] = v.findViewById(R.id.iv_obj20);

        StartActivity.ivRadar100[20] = v.findViewById(R.id.iv_obj21);
        StartActivity.ivRadar100[21] = v.findViewById(R.id.iv_obj22);
        StartActivity.ivRadar100[22] = v.findViewById(R.id.iv_obj23);
        StartActivity.ivRadar100[23] = v.findViewById(R.id.iv_obj24);
        StartActivity.ivRadar100[24] = v.findViewById(R.id.iv_obj25);
        StartActivity.ivRadar100[25] = v.findViewById(R.id.iv_obj26);
        StartActivity.ivRadar100[26] = v.findViewById(R.id.iv_obj27);
        StartActivity.ivRadar100[27] = v.findViewById(R.id.iv_obj28);
        StartActivity.ivRadar100[28] = v.findViewById(R.id.iv_obj29);
        StartActivity.ivRadar100[29] = v.findViewById(R.id.iv_obj30);

        StartActivity.ivRadar100[30] = v.findViewById(R.id.iv_obj31);
        StartActivity.ivRadar100[31] = v.findViewById(R.id.iv_obj32);
        StartActivity.ivRadar100[32] = v.findViewById(R.id.iv_obj33);
        StartActivity.ivRadar100[33] = v.findViewById(R.id.iv_obj34);
        StartActivity.ivRadar100[34] = v.findViewById(R.id.iv_obj35);
        StartActivity.ivRadar100[35] = v.findViewById(R.id.iv_obj36);
        StartActivity.ivRadar100[36] = v.findViewById(R.id.iv_obj37);
        StartActivity.ivRadar100[37] = v.findViewById(R.id.iv_obj38);
        StartActivity.ivRadar100[38] = v.findViewById(R.id.iv_obj39);
        StartActivity.ivRadar100[39] = v.findViewById(R.id.iv_obj40);

        StartActivity.ivRadar100[40] = v.findViewById(R.id.iv_obj41);
        StartActivity.ivRadar100[41] = v.findViewById(R.id.iv_obj42);
        StartActivity.ivRadar100[42] = v.findViewById(R.id.iv_obj43);
        StartActivity.ivRadar100[43] = v.findViewById(R.id.iv_obj44);
        StartActivity.ivRadar100[44] = v.findViewById(R.id.iv_obj45);
        StartActivity.ivRadar100[45] = v.findViewById(R.id.iv_obj46);
        StartActivity.ivRadar100[46] = v.findViewById(R.id.iv_obj47);
        StartActivity.ivRadar100[47] = v.findViewById(R.id.iv_obj48);
        StartActivity.ivRadar100[48] = v.findViewById(R.id.iv_obj49);
        StartActivity.ivRadar100[49] = v.findViewById(R.id.iv_obj50);

        StartActivity.ivRadar100[50] = v.findViewById(R.id.iv_obj51);
        StartActivity.ivRadar100[51] = v.findViewById(R.id.iv_obj52);
        StartActivity.ivRadar100[52] = v.findViewById(R.id.iv_obj53);
        StartActivity.ivRadar100[53] = v.findViewById(R.id.iv_obj54);
        StartActivity.ivRadar100[54] = v.findViewById(R.id.iv_obj55);
        StartActivity.ivRadar100[55] = v.findViewById(R.id.iv_obj56);
        StartActivity.ivRadar100[56] = v.findViewById(R.id.iv_obj57);
        StartActivity.ivRadar100[57] = v.findViewById(R.id.iv_obj58);
        StartActivity.ivRadar100[58] = v.findViewById(R.id.iv_obj59);
        StartActivity.ivRadar100[59] = v.findViewById(R.id.iv_obj60);

        StartActivity.ivRadar100[60] = v.findViewById(R.id.iv_obj61);
        StartActivity.ivRadar100[61] = v.findViewById(R.id.iv_obj62);
        StartActivity.ivRadar100[62] = v.findViewById(R.id.iv_obj63);
        StartActivity.ivRadar100[63] = v.findViewById(R.id.iv_obj64);
        StartActivity.ivRadar100[64] = v.findViewById(R.id.iv_obj65);
        StartActivity.ivRadar100[65] = v.findViewById(R.id.iv_obj66);
        StartActivity.ivRadar100[66] = v.findViewById(R.id.iv_obj67);
        StartActivity.ivRadar100[67] = v.findViewById(R.id.iv_obj68);
        StartActivity.ivRadar100[68] = v.findViewById(R.id.iv_obj69);
        StartActivity.ivRadar100[69] = v.findViewById(R.id.iv_obj70);

        StartActivity.ivRadar100[70] = v.findViewById(R.id.iv_obj71);
        StartActivity.ivRadar100[71] = v.findViewById(R.id.iv_obj72);
        StartActivity.ivRadar100[72] = v.findViewById(R.id.iv_obj73);
        StartActivity.ivRadar100[73] = v.findViewById(R.id.iv_obj74);
        StartActivity.ivRadar100[74] = v.findViewById(R.id.iv_obj75);
        StartActivity.ivRadar100[75] = v.findViewById(R.id.iv_obj76);
        StartActivity.ivRadar100[76] = v.findViewById(R.id.iv_obj77);
        StartActivity.ivRadar100[77] = v.findViewById(R.id.iv_obj78);
        StartActivity.ivRadar100[78] = v.findViewById(R.id.iv_obj79);
        StartActivity.ivRadar100[79] = v.findViewById(R.id.iv_obj80);

        StartActivity.ivRadar100[80] = v.findViewById(R.id.iv_obj81);
        StartActivity.ivRadar100[81] = v.findViewById(R.id.iv_obj82);
        StartActivity.ivRadar100[82] = v.findViewById(R.id.iv_obj83);
        StartActivity.ivRadar100[83] = v.findViewById(R.id.iv_obj84);
        StartActivity.ivRadar100[84] = v.findViewById(R.id.iv_obj85);
        StartActivity.ivRadar100[85] = v.findViewById(R.id.iv_obj86);
        StartActivity.ivRadar100[86] = v.findViewById(R.id.iv_obj87);
        StartActivity.ivRadar100[87] = v.findViewById(R.id.iv_obj88);
        StartActivity.ivRadar100[88] = v.findViewById(R.id.iv_obj89);
        StartActivity.ivRadar100[89] = v.findViewById(R.id.iv_obj90);

        StartActivity.ivRadar100[90] = v.findViewById(R.id.iv_obj91);
        StartActivity.ivRadar100[91] = v.findViewById(R.id.iv_obj92);
        StartActivity.ivRadar100[92] = v.findViewById(R.id.iv_obj93);
        StartActivity.ivRadar100[93] = v.findViewById(R.id.iv_obj94);
        StartActivity.ivRadar100[94] = v.findViewById(R.id.iv_obj95);
        StartActivity.ivRadar100[95] = v.findViewById(R.id.iv_obj96);
        StartActivity.ivRadar100[96] = v.findViewById(R.id.iv_obj97);
        StartActivity.ivRadar100[97] = v.findViewById(R.id.iv_obj98);
        StartActivity.ivRadar100[98] = v.findViewById(R.id.iv_obj99);
        StartActivity.ivRadar100[99] = v.findViewById(R.id.iv_obj100);

        // Each listener passes only the tapped view; the cell is identified later by comparing
        // view ids, not by the captured loop index.
        for (int i=0; i<100; i++) {
            StartActivity.ivRadar100[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickQuadrFragment(getActivity(), v);
                }
            });
            StartActivity.ivRadar100[i].setClickable(true);

        }

        // A new ImageView is created on every onCreateView, replacing the one held before, so it
        // always belongs to the freshly inflated layout.
        StartActivity.gp.setIvEnterprise(new ImageView(getActivity()));
        StartActivity.gp.getIvEnterprise().setImageResource(R.drawable.enterprise_w_256);

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The image is a square cell of getLenPole() pixels on each side.
        layoutParams.width = StartActivity.gp.getLenPole();
        layoutParams.height = StartActivity.gp.getLenPole();

        // The axes are crossed: sectorY gives the horizontal offset and sectorX the vertical one,
        // so sectorX is the row and sectorY the column, as in the row = i / 10 split of the click
        // handler. Example: sectorX 2, sectorY 5, lenPole 60 gives leftMargin 300 and topMargin
        // 120.
        layoutParams.leftMargin = StartActivity.gp.getSectorY()*StartActivity.gp.getLenPole();     // x
        layoutParams.topMargin = StartActivity.gp.getSectorX()*StartActivity.gp.getLenPole();

        rlFr.addView(StartActivity.gp.getIvEnterprise(), layoutParams);

        // Redraw runs only after all 100 cells and the ship image are registered, so it can reach
        // every view.
        StartActivity.gp.redrawCurrentQuadrant();

        return v;
    }

    /**
     * Handles a tap on a cell; a tap is ignored unless animationEnabled, showEmptyDialog,
     * torpedoMove and enableMove are all true.
     */
    public void onClickQuadrFragment (Activity a, View v) {
        // Действие на нажатие клетки квадранта
        if (!StartActivity.animationEnabled) {return;}
        if (!StartActivity.showEmptyDialog) {return;}
        if (!StartActivity.torpedoMove) {return;}
        if (!StartActivity.enableMove) {return;}

        // With no Klingons left the end-game dialog opens whatever cell was tapped. Otherwise play
        // continues only if time is not negative, energy plus shield is at least 10, shield is not
        // negative, and either time remains or the current quadrant still has Klingons. The
        // quadrant index uses 8 per row, so quadrant (3,5) is entry 29. Any other case goes to the
        // end-game dialog below.
        StartActivity.gp.setStartP(false);
        if (StartActivity.gp.getKlingons()==0) {StartActivity.gp.callEndGameDialog(a);}
        else
            if ((StartActivity.gp.getTimeRemaining()>=0) && ((StartActivity.gp.getEnergy()+StartActivity.gp.getShieldLevel())>=10)
                 && (StartActivity.gp.getShieldLevel()>=0)
                 && ((StartActivity.gp.getTimeRemaining()!=0)
                   ||(StartActivity.quadrants[StartActivity.quadrantX*8+StartActivity.quadrantY].klingons!=0)))
                {
                    // For i = 47 the loop below gives row 4 and column 7, i.e. the cell iv_obj48.
                    int row, column;
                    row = 0;
                    column = 0;
                    for (int i=0; i<100; i++) {
                        row = i / 10;
                        column = i - row * 10;
                        // Matching by id requires every cell in the layout to have a distinct id;
                        // the first match is used and the loop then stops.
                        if (v.getId() == StartActivity.ivRadar100[i].getId()) {

                            if (StartActivity.gp.getSector(i) == MainActivity.SectorType.Enterprise)
                                   {
                                  CustomDialogEnterprise cdd = new CustomDialogEnterprise(a);
                                  // All three dialogs get a transparent window background and only
                                  // light dimming, so the grid stays visible behind them.
                                  cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                  cdd.getWindow().setDimAmount(0.10f);
                                  cdd.show();
                                       }
                            else if (StartActivity.gp.getSector(i) == MainActivity.SectorType.Kling)
                                    // обнаружен клингон
                                    {
                                     // The tapped cell is stored as the current sector and the
                                     // ship's present sector as the last one, in StartActivity
                                     // statics, before the Klingon dialog opens.
                                     int k = StartActivity.gp.getNumKlingon(row, column);
                                     StartActivity.curSectorX = row;
                                     StartActivity.curSectorY = column;
                                     StartActivity.lastSectorX = StartActivity.gp.getSectorX();
                                     StartActivity.lastSectorY = StartActivity.gp.getSectorY();

                                    CustomDialogKlingon cdk = new CustomDialogKlingon(a, k);
                                     cdk.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                     cdk.getWindow().setDimAmount(0.10f);
                                     cdk.show();
                                    }
                                 else
                                    if (StartActivity.gp.getSector(i) == MainActivity.SectorType.Empty)
                                    // Пустая клетка
                                         {
                                          // The target and the starting sector are recorded before
                                          // makeTrack is called, so the cost below is measured
                                          // against the position held before the call.
                                          StartActivity.curSectorX = row;
                                          StartActivity.curSectorY = column;
                                          StartActivity.lastSectorX = StartActivity.gp.getSectorX();
                                          StartActivity.lastSectorY = StartActivity.gp.getSectorY();

                                          // The ship's call passes -1 and 0 as the last two
                                          // arguments, while KlingonsAtak passes a ship index and
                                          // 3.
                                          StartActivity.gp.makeTrack(a,
                                                                     StartActivity.gp.getSectorX(),
                                                                     StartActivity.gp.getSectorY(), StartActivity.curSectorX, StartActivity.curSectorY, -1,0);
                                          // The cost is ten times the straight-line distance
                                          // between the sector read after makeTrack and the saved
                                          // last sector. Example: moving from (2,3) to (5,7) gives
                                          // x 3, y 4, z 50.0, so required energy is 50; if the
                                          // sector read after the call is unchanged, the cost is
                                          // 0.
                                          int x = Math.abs(StartActivity.gp.getSectorX()-StartActivity.lastSectorX);
                                          int y = Math.abs(StartActivity.gp.getSectorY()-StartActivity.lastSectorY);
                                          float z = (float) (10.0 * Math.sqrt((x*x)+(y*y)));
                                          StartActivity.gp.setRequiredEnergy(Math.round(z));
                                          // Writes the offsets, the raw distance, the current
                                          // energy and the required energy as one text line.
                                          StartActivity.gp.PR(x+":"+y+" "+z+" "+StartActivity.gp.getEnergy()+" - "+StartActivity.gp.getRequiredEnergy());
                                          // Energy exactly equal to the cost is still allowed;
                                          // only a negative remainder ends the game.
                                          if ((StartActivity.gp.getEnergy()-StartActivity.gp.getRequiredEnergy()) < 0) StartActivity.gp.callEndGameDialog(a);
                                          else{

                                               // row*10+column is the same index as i. The tapped cell
                                               // is marked StarBW.
                                               StartActivity.gp.setSector(row*10+column, MainActivity.SectorType.StarBW);
                                               // Clearing this flag also makes the gate at the top
                                               // of onClickQuadrFragment ignore further taps until
                                               // it is set to true elsewhere.
                                               StartActivity.showEmptyDialog = false;   // Чтобы не открывалось диалоговое окно

                                              // для пустых клеток выбор действий - стрелять или нет. Если да то сугодные направления
                                                CustomDialogEmpty cdd = new CustomDialogEmpty(a, i);
                                                // The dialog receives the grid index i of the tapped
                                                // cell.
                                                cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                cdd.getWindow().setDimAmount(0.10f);
                                                cdd.show();
                                               }

                                         }
                            // Конец перемещения
                            break;
                            }
                    }
                    // Redraw and header refresh run after every tap that passes the checks,
                    // including one whose id matched no cell.
                    StartActivity.gp.redrawCurrentQuadrant();
                    StartActivity.gp.outHeaderInfo();
                }
                else
                         {
                            // Reached when time, energy or shield checks fail, or when time has
                            // run out and the quadrant has no Klingons.
                            StartActivity.gp.callEndGameDialog(a);
                         }
    }
}
