/*
 * Checks navigation among the hub, join, rate and site screens by clicking their buttons and
 * pressing Back, then reading through next which activity each one started. Share intents are
 * unwrapped from their chooser, and the market intent is read directly. A dialog on the site
 * screen is checked for which controls close it.
 */
package com.zenbetro.online.membership.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Hub, join and share, rate, site, with no ad loaded. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /** The class of the activity that this one started last. */
    static String next(Activity activity) {
        // Consumes the started Intent, so successive calls check successive starts; it throws if
        // nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void hubOpensJoinAndCardMakerAndGoesBackToStart() {
        Second_Activity hub = Robolectric.buildActivity(Second_Activity.class).setup().get();
        hub.findViewById(R.id.btn1).performClick();
        // btn1 opens Join_Activity and btn2 the card maker; Back on the hub starts start.
        assertEquals(Join_Activity.class.getName(), next(hub));
        hub.findViewById(R.id.btn2).performClick();
        assertEquals(Card_Maker_Activity.class.getName(), next(hub));
        hub.onBackPressed();
        assertEquals(start.class.getName(), next(hub));
    }

    @Test
    public void joinOpensRateSharesStoreLinkAndGoesBackToHub() {
        Join_Activity join = Robolectric.buildActivity(Join_Activity.class).setup().get();
        join.findViewById(R.id.joinnn).performClick();
        assertEquals(Rate_Nex_Activity.class.getName(), next(join));

        join.findViewById(R.id.shere).performClick();
        Intent chooser = shadowOf(join).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text must end with the store's details?id= query for this app's package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + join.getPackageName()));

        join.onBackPressed();
        assertEquals(Second_Activity.class.getName(), next(join));
        // Back on join starts the hub and finishes join.
        assertTrue(join.isFinishing());
    }

    @Test
    public void rateOpensSiteScreenAndMarketOrToast() {
        Rate_Nex_Activity rate = Robolectric.buildActivity(Rate_Nex_Activity.class).setup().get();
        rate.findViewById(R.id.linbtn).performClick();
        assertEquals(GoTo_Site_Activity.class.getName(), next(rate));

        rate.findViewById(R.id.linbtn2).performClick();
        Intent market = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // linbtn2 first views the store with a market Uri for this package.
        assertEquals(Uri.parse("market://details?id=" + rate.getPackageName()), market.getData());

        // With activity checks on, an Intent that no installed activity resolves fails to start,
        // which takes the button's no-market branch and its toast.
        shadowOf(rate.getApplication()).checkActivities(true);
        rate.findViewById(R.id.linbtn2).performClick();
        // The expected toast text includes its leading space.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

        rate.onBackPressed();
        assertEquals(Join_Activity.class.getName(), next(rate));
    }

    @Test
    public void siteDialogOpensSiteAndOnlyRateClosesIt() {
        GoTo_Site_Activity site = Robolectric.buildActivity(GoTo_Site_Activity.class).setup().get();
        site.findViewById(R.id.goto_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.exit).performClick();
        Intent browse = shadowOf(site).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("https", browse.getData().getScheme());
        // The exit button opens an https page but leaves the dialog showing.
        assertTrue(dialog.isShowing());

        dialog.onBackPressed();
        // Back on the dialog leaves it open; only the rate button dismisses it.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rate).performClick();
        assertFalse(dialog.isShowing());

        site.onBackPressed();
        // Back on the site screen starts Rate_Nex_Activity.
        assertEquals(Rate_Nex_Activity.class.getName(), next(site));
    }
}
