/*
 * Shows the start screen, creates the shared GameParameters in onCreate, and opens MainActivity
 * when tvStart is tapped. Its static fields hold game state and views that other classes such as
 * SecondFragment read and change directly. onResume skips its check on the first resume, and on
 * any later resume closes this screen once gp reports that the game was exited.
 */
package com.galmero;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class StartActivity extends AppCompatActivity {

    public static String myAccount = "";
    /**
     * Set only in onCreate, so it is null until this activity has been created.
     */
    public static GameParameters gp;

    private static final int REQUEST_STATE = 1;

    public static TextView numQ, nameQ, tvMyAccount;
    /**
     * Current cell of the 8x8 map; quadrants and SecondFragment.info are indexed as quadrantX * 8
     * + quadrantY, so cell (2, 5) is index 21.
     */
    public static int quadrantX = 0;
    public static int quadrantY = 0;

    public static int curSectorX;
    public static int curSectorY;

    public static int lastSectorX;
    public static int lastSectorY;

    // реальные координаты квадранта
    public static int rX, rY;

    public static int next = 1;

    //progress bars
    public static ProgressBar pbST;
    public static ProgressBar pbTR;
    public static ProgressBar pbEN;
    public static ProgressBar pbSL;
    public static ProgressBar pbNE;

    public static ProgressBar pbPT;

    public static AlertDialog dialog;
    public static Dialog dialogExit;

    public static ImageView[] ivRadar100 = new ImageView[100];
    public static TextView tvST, tvTR, tvEN, tvSH, tvBS, tvNE, tvPT, tvRadar, tvRadar2, sstName, radarName;

    public static final int FRAGMENTS = 2;
    /**
     * Holds 64 map cells in the same x * 8 + y order; each element starts null until assigned.
     */
    public static Quadrant[] quadrants = new Quadrant[64];

    public static boolean aM = true;
    public static boolean animationEnabled = true;
    public static boolean showEmptyDialog = true;
    public static boolean torpedoMove = true;
    public static boolean enableMove = true;

    public static String[] PERMISSIONS;

    /**
     * True only until the first onResume, which follows onCreate and must not trigger the exit
     * check.
     */
    public static boolean start = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);
        gp = new GameParameters(this);

        findViewById(R.id.tvStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes happen after returning from MainActivity; if gp.isExitGame() is true
        // there, this activity finishes as well.
        if (start) start = false;
        else if (gp.isExitGame()){
            System.out.println("onResume START - Finish");
            finish();
        }
    }

    private void ShowMessage(Context context, String message, int duration, int gravity) {
        Toast toast = Toast.makeText(context, message, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    @Override
    public void onBackPressed() {finish();}
}
