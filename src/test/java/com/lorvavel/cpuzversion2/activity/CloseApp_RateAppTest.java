/*
 * Drives CloseApp_RateApp under Robolectric in each of its three "close_app" modes: 0 shows the
 * close dialog with a game offer, while 1 and 2 show the star dialog. Each test opens the activity
 * through setup and clicks views. It then inspects the next started intent, the stored rating, the
 * last toast and whether the activity is finishing. Star images are told apart by the drawable
 * resource each ImageView was created from.
 */
package com.lorvavel.cpuzversion2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.globalhell.cpuz.R;
import com.lorvavel.cpuzversion2.discovery.GameItem;
import com.lorvavel.cpuzversion2.utils.AppUtils;
import com.lorvavel.cpuzversion2.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CloseApp_RateAppTest {

    /**
     * The star views in order, from one star to five.
     */
    private static final int[] STARS = {R.id.imgStar1Rate, R.id.imgStar2Rate, R.id.imgStar3Rate, R.id.imgStar4Rate, R.id.imgStar5Rate};

    private static CloseApp_RateApp open(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloseApp_RateApp.class).putExtra("close_app", mode);
        // setup runs create, start, resume and visible, so the listeners are in place before any
        // click.
        return Robolectric.buildActivity(CloseApp_RateApp.class, intent).setup().get();
    }

    private static int imageRes(CloseApp_RateApp activity, int id) {
        // The shadow records which drawable resource an image came from, which is how a selected
        // star is told from an unselected one.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void closeDialogOpensTheShownGamesStorePageAndClosesOrGoesBack() {
        CloseApp_RateApp activity = open(0);
        // Mode 0 hides the rate dialog.
        assertEquals(View.GONE, activity.findViewById(R.id.lnDialogRateApp).getVisibility());
        int icon = imageRes(activity, R.id.imgIconRandomGame);
        // Finds which game the dialog picked by matching its icon; if two games shared an icon,
        // the last match would win.
        String appId = null;
        for (GameItem game : AppUtils.getGames(activity)) {
            if (game.getIconRes() == icon) {
                appId = game.getAppId();
            }
        }
        activity.findViewById(R.id.lnRandomGame).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent carries the shown game's id, so the click uses the same game whose icon
        // is drawn.
        assertEquals("market://details?id=" + appId, store.getDataString());

        activity.findViewById(R.id.btNoCloseApp).performClick();
        assertTrue(activity.isFinishing());

        // A second instance is needed because the first one is already finishing after the "no"
        // button.
        CloseApp_RateApp yes = open(0);
        yes.findViewById(R.id.btYesCloseApp).performClick();
        assertTrue(yes.isFinishing());
    }

    @Test
    public void rateDialogShowsTheStoredRatingAndThanksALowOne() {
        // Stored before opening, so the dialog reads 3 when it builds its stars.
        PrefUtils.setRating(RuntimeEnvironment.getApplication(), 3);
        CloseApp_RateApp activity = open(1);
        assertEquals(View.GONE, activity.findViewById(R.id.lnDialogCloseApp).getVisibility());
        for (int i = 0; i < STARS.length; i++) {
            // Stars up to the stored count are selected: with 3, that is indexes 0 to 2.
            assertEquals(i < 3 ? R.drawable.ic_star_selected : R.drawable.ic_star_un_selected, imageRes(activity, STARS[i]));
        }

        // Two stars counts as low: the rating is saved, a thanks toast appears, no store page
        // opens and the dialog closes.
        activity.findViewById(R.id.imgStar2Rate).performClick();
        assertEquals(2, PrefUtils.getRating(activity));
        assertEquals(activity.getString(R.string.thanks_rating), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void highRatingOpensThisAppsStorePageThenGoesBack() {
        // Robolectric gives each test fresh preferences, so no rating is stored and all five stars
        // start unselected.
        CloseApp_RateApp activity = open(2);
        for (int star : STARS) {
            assertEquals(R.drawable.ic_star_un_selected, imageRes(activity, star));
        }
        // Five stars counts as high, so it saves 5 and opens this app's own store page before
        // closing.
        activity.findViewById(R.id.imgStar5Rate).performClick();
        assertEquals(5, PrefUtils.getRating(activity));
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }
}
