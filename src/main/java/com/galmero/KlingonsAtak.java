/*
 * Constructing this object clears StartActivity.enableMove, blocking cell taps, then, when Klingon
 * ships exist, tracks ship i toward the Enterprise's sector.
 */
package com.galmero;

import android.app.Activity;

public class KlingonsAtak {

    private Activity activity;

    public KlingonsAtak(Activity a, int i) {
        activity = a;
        StartActivity.enableMove = false;
        if (StartActivity.gp.getKlingonShipsLenght()>0) StartActivity.gp.makeTrack(activity, StartActivity.gp.getKlingonShipsX(i), StartActivity.gp.getKlingonShipsY(i), StartActivity.gp.getSectorX(), StartActivity.gp.getSectorY(), i, 3);

    }
}
