/*
 * Shows one of two dialogs from a single layout, picked by the int extra "close_app": 0 shows a
 * close-app prompt with a randomly chosen game tile, and any other value shows a five-star rating
 * prompt. onCreate reads the mode, showDialogFor toggles which panel is visible, and
 * setupDialogContent fills that panel and attaches its click handlers. The rating stored through
 * PrefUtils decides which stars start lit, and tapping a star overwrites it. Closing uses finish
 * for this screen alone, or finishAffinity for this activity and the ones below it in the task.
 */
package com.lorvavel.cpuzversion2.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.globalhell.cpuz.R;
import com.lorvavel.cpuzversion2.discovery.GameItem;
import com.lorvavel.cpuzversion2.utils.AppUtils;
import com.lorvavel.cpuzversion2.utils.PrefUtils;

import java.util.ArrayList;
import java.util.Random;

public class CloseApp_RateApp extends AppCompatActivity {
    /**
     * The two panels of the layout; showDialogFor assigns them and leaves exactly one visible.
     */
    LinearLayout dialogCloseApp, dialogRateApp;
    /**
     * Mode read from the intent; a missing extra gives 0, the close-app prompt.
     */
    int closeMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_app__rate_app);

        AppUtils.applyThemeColor(this, R.color.translucent_3);

        // Any exception while wiring the dialog is printed and swallowed, so the screen still
        // shows, but handlers after the failing step stay unattached.
        try {
            closeMode = getIntent().getIntExtra("close_app", 0);
            showDialogFor(closeMode);
            setupDialogContent(closeMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the content of the visible panel for the given mode; it must run after
     * setContentView, since every view here comes from findViewById.
     */
    private void setupDialogContent(final int mode) {
        if(mode == 0) {

            final ArrayList<GameItem> games = AppUtils.getGames(this);

            Button yesButton = (Button)findViewById(R.id.btYesCloseApp);
            Button noButton = (Button)findViewById(R.id.btNoCloseApp);
            ImageView iconGame = (ImageView)findViewById(R.id.imgIconRandomGame);
            LinearLayout lnRandomGame = (LinearLayout) findViewById(R.id.lnRandomGame);

            // nextInt(size) yields 0 to size-1, e.g. 4 games give an index from 0 to 3; an empty
            // list makes it throw IllegalArgumentException, which onCreate catches before any
            // listener below is set.
            final int index = (new Random()).nextInt(games.size());

            iconGame.setImageResource(games.get(index).getIconRes());

            // The index is chosen once, so tapping the tile opens the same game whose icon is
            // shown.
            lnRandomGame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AppUtils.openGame(CloseApp_RateApp.this, games.get(index).getAppId());
                }
            });

            // Yes closes this activity together with the ones beneath it in the task, which leaves
            // the app.
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    android.support.v4.app.ActivityCompat.finishAffinity(CloseApp_RateApp.this);
                }
            });

            // No finishes only this activity, returning to whatever launched it.
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

        }else {

            ImageView star1 = (ImageView)findViewById(R.id.imgStar1Rate);
            ImageView star2 = (ImageView)findViewById(R.id.imgStar2Rate);
            ImageView star3 = (ImageView)findViewById(R.id.imgStar3Rate);
            ImageView star4 = (ImageView)findViewById(R.id.imgStar4Rate);
            ImageView star5 = (ImageView)findViewById(R.id.imgStar5Rate);

            // Lights the first N stars for a stored rating N, e.g. 3 fills stars 1 to 3 and leaves
            // 4 and 5 empty; a value outside 0 to 5 matches no branch, so the layout's own
            // drawables stay. Each branch calls getRating again rather than reading it once.
            if (PrefUtils.getRating(this) == 0) {
                star1.setImageResource(R.drawable.ic_star_un_selected);
                star2.setImageResource(R.drawable.ic_star_un_selected);
                star3.setImageResource(R.drawable.ic_star_un_selected);
                star4.setImageResource(R.drawable.ic_star_un_selected);
                star5.setImageResource(R.drawable.ic_star_un_selected);

            } else if (PrefUtils.getRating(this) == 1) {
                star1.setImageResource(R.drawable.ic_star_selected);
                star2.setImageResource(R.drawable.ic_star_un_selected);
                star3.setImageResource(R.drawable.ic_star_un_selected);
                star4.setImageResource(R.drawable.ic_star_un_selected);
                star5.setImageResource(R.drawable.ic_star_un_selected);

            } else if (PrefUtils.getRating(this) == 2) {
                star1.setImageResource(R.drawable.ic_star_selected);
                star2.setImageResource(R.drawable.ic_star_selected);
                star3.setImageResource(R.drawable.ic_star_un_selected);
                star4.setImageResource(R.drawable.ic_star_un_selected);
                star5.setImageResource(R.drawable.ic_star_un_selected);

            } else if (PrefUtils.getRating(this) == 3) {
                star1.setImageResource(R.drawable.ic_star_selected);
                star2.setImageResource(R.drawable.ic_star_selected);
                star3.setImageResource(R.drawable.ic_star_selected);
                star4.setImageResource(R.drawable.ic_star_un_selected);
                star5.setImageResource(R.drawable.ic_star_un_selected);

            } else if (PrefUtils.getRating(this) == 4) {
                star1.setImageResource(R.drawable.ic_star_selected);
                star2.setImageResource(R.drawable.ic_star_selected);
                star3.setImageResource(R.drawable.ic_star_selected);
                star4.setImageResource(R.drawable.ic_star_selected);
                star5.setImageResource(R.drawable.ic_star_un_selected);

            } else if (PrefUtils.getRating(this) == 5) {
                star1.setImageResource(R.drawable.ic_star_selected);
                star2.setImageResource(R.drawable.ic_star_selected);
                star3.setImageResource(R.drawable.ic_star_selected);
                star4.setImageResource(R.drawable.ic_star_selected);
                star5.setImageResource(R.drawable.ic_star_selected);
            }

            // Every star saves its rating before acting. Ratings 1 to 3 call handleLowRating,
            // while 4 and 5 call handleHighRating with this package name. Afterwards mode 2
            // finishes this screen, mode 1 calls finishAffinity instead, and any other nonzero mode leaves
            // the screen open.
            star1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefUtils.setRating(CloseApp_RateApp.this, 1);
                    AppUtils.handleLowRating(CloseApp_RateApp.this);
                    if(mode == 1) {
                        android.support.v4.app.ActivityCompat.finishAffinity(CloseApp_RateApp.this);
                    } else if(mode == 2) {
                        finish();
                    }
                }
            });

            star2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefUtils.setRating(CloseApp_RateApp.this, 2);
                    AppUtils.handleLowRating(CloseApp_RateApp.this);
                    if(mode == 1) {
                        android.support.v4.app.ActivityCompat.finishAffinity(CloseApp_RateApp.this);
                    } else if(mode == 2) {
                        finish();
                    }
                }
            });

            star3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefUtils.setRating(CloseApp_RateApp.this, 3);
                    AppUtils.handleLowRating(CloseApp_RateApp.this);
                    if(mode == 1) {
                        android.support.v4.app.ActivityCompat.finishAffinity(CloseApp_RateApp.this);
                    } else if(mode == 2) {
                        finish();
                    }
                }
            });

            star4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefUtils.setRating(CloseApp_RateApp.this, 4);
                    AppUtils.handleHighRating(CloseApp_RateApp.this, getPackageName());
                    if(mode == 1) {
                        android.support.v4.app.ActivityCompat.finishAffinity(CloseApp_RateApp.this);
                    } else if(mode == 2) {
                        finish();
                    }
                }
            });

            star5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefUtils.setRating(CloseApp_RateApp.this, 5);
                    AppUtils.handleHighRating(CloseApp_RateApp.this, getPackageName());
                    if(mode == 1) {
                        android.support.v4.app.ActivityCompat.finishAffinity(CloseApp_RateApp.this);
                    } else if(mode == 2) {
                        finish();
                    }
                }
            });

        }

    }

    /**
     * Only the panel for the mode is shown, and GONE also frees the space of the hidden one. Mode
     * 0 shows the close-app panel and every other value shows the rating panel, the same split
     * setupDialogContent uses.
     */
    private void showDialogFor(int mode) {
        dialogCloseApp = (LinearLayout)findViewById(R.id.lnDialogCloseApp);
        dialogRateApp = (LinearLayout)findViewById(R.id.lnDialogRateApp);

        if(mode == 0) {
            dialogRateApp.setVisibility(View.GONE);
            dialogCloseApp.setVisibility(View.VISIBLE);
        } else {
            dialogCloseApp.setVisibility(View.GONE);
            dialogRateApp.setVisibility(View.VISIBLE);
        }
    }
}
