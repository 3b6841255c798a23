/*
 * Starts the start activity, clicks its start_btn and checks that ScreensTest.next, given that
 * activity, returns Second_Activity's class name.
 */
package com.zenbetro.online.membership.card;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchButtonOpensHub() {
        start activity = Robolectric.buildActivity(start.class).setup().get();
        activity.findViewById(R.id.start_btn).performClick();
        assertEquals(Second_Activity.class.getName(), ScreensTest.next(activity));
    }
}
