/*
 * Robolectric tests for the home screen. Each of four buttons is clicked, and the class of the
 * next started activity must match the screen at the same index. The menu item must start a view
 * intent for its link.
 */
package com.zennezo.learnhindithroughenglish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void eachButtonOpensItsScreen() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // The two arrays are paired by index, so they must keep the same length and order.
        int[] buttons = {R.id.tv_word, R.id.tv_sent, R.id.tv_you, R.id.tv_abt};
        Class<?>[] screens = {WordMain.class, SentMain.class, SearchActivity.class, FavoriteActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void menuItemOpensItsLink() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        shadowOf(home).clickMenuItem(R.id.youtube_channel);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.youtube.com/examplechannel", intent.getDataString());
    }
}
