/*
 * Robolectric tests for the word and sentence pages. A list screen's row is tapped, the page is
 * built from the intent that tap starts, and its rows are checked for numbering, text, toasts,
 * playback, favourite toggling and the interstitial tap thresholds. The helpers are static and
 * package-visible, so SearchFavoritesTest reuses them. Favourites persist in the page's
 * favoritesDb across reopening, so each toggle test removes what it added and checks that the
 * count is back to 0.
 */
package com.zennezo.learnhindithroughenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Before
    public void knowEveryClip() {
        // Gives every clip source a 400 ms duration with no preparation delay, so the shadow
        // MediaPlayer accepts each data source the pages set and can start it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
    }

    /** Opens the page that the list screen's row starts, as a tap on that row does. */
    static <T extends Activity> T openRow(Class<? extends Activity> listScreen, int listId, int row, Class<T> page) {
        Activity list = Robolectric.setupActivity(listScreen);
        ListView listView = list.findViewById(listId);
        listView.performItemClick(null, row, 0);
        // The intent is read from the list screen's shadow and handed to the built page, which
        // then receives the extras the tap put in.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    static View row(ListView listView, int position) {
        // Builds a fresh row view from the adapter instead of reading an on-screen child, so any
        // position can be checked, including rows that were never laid out.
        return listView.getAdapter().getView(position, null, listView);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int heart(View row) {
        // Returns the drawable resource the heart image was created from, for comparison with the
        // filled and outlined favourite icons.
        return shadowOf(((ImageView) row.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId();
    }

    static View longPress(ListView listView, int position) {
        View row = row(listView, position);
        // Calls the long-click listener directly with the built row, so any icon change shows on
        // the returned view.
        listView.getOnItemLongClickListener().onItemLongClick(listView, row, position, 0);
        return row;
    }

    static void assertPlaying(MediaPlayer player) {
        assertNotNull("no clip opened", player);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    @Test
    public void lastWordCategoryShowsWords701To800() {
        // Row 7, the eighth category, covers words 701 to 800: 100 rows. The first row shows
        // English array index 700, numbered 701.
        WordActivity page = openRow(WordMain.class, R.id.lv_word_main, 7, WordActivity.class);
        ListView listView = page.findViewById(R.id.lv);
        String[] english = page.getResources().getStringArray(R.array.textEng_array);
        assertEquals(100, listView.getAdapter().getCount());
        assertEquals("701.", text(row(listView, 0), R.id.textView_num));
        assertEquals(english[700], text(row(listView, 0), R.id.textView_eng));
        assertEquals("800.", text(row(listView, 99), R.id.textView_num));
    }

    @Test
    public void lastTwoSentenceRangesShow50SentencesEach() {
        // Row 7 ends at sentence 400, and row 8 covers 401 to 450; each holds 50 rows.
        SentActivity page = openRow(SentMain.class, R.id.lv_sent_main, 7, SentActivity.class);
        ListView listView = page.findViewById(R.id.lv);
        assertEquals(50, listView.getAdapter().getCount());
        assertEquals("400.", text(row(listView, 49), R.id.textView_num));

        page = openRow(SentMain.class, R.id.lv_sent_main, 8, SentActivity.class);
        listView = page.findViewById(R.id.lv);
        assertEquals(50, listView.getAdapter().getCount());
        assertEquals("401.", text(row(listView, 0), R.id.textView_num));
        assertEquals("450.", text(row(listView, 49), R.id.textView_num));
    }

    @Test
    public void filteredWordTapToastsHindiAndPlaysAndLongPressTogglesFavorite() {
        WordActivity page = openRow(WordMain.class, R.id.lv_word_main, 7, WordActivity.class);
        String[] english = page.getResources().getStringArray(R.array.textEng_array);
        String[] hindi = page.getResources().getStringArray(R.array.textHin_array);
        ListView listView = page.findViewById(R.id.lv);
        ((EditText) page.findViewById(R.id.editText3)).setText(english[750].toUpperCase());
        assertEquals(english[750], text(row(listView, 0), R.id.textView_eng));

        listView.performItemClick(row(listView, 0), 0, 0);
        assertEquals(hindi[750], ShadowToast.getTextOfLatestToast());
        assertPlaying(page.mediaPlayer);

        View row = longPress(listView, 0);
        assertEquals("Word 751 added to Favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.baseline_favorite_24, heart(row));
        // Reopened without a filter, word 751 sits at row 50 (751 - 701), and its heart is still
        // filled because the favourite was stored.
        page = openRow(WordMain.class, R.id.lv_word_main, 7, WordActivity.class);
        listView = page.findViewById(R.id.lv);
        assertEquals(R.drawable.baseline_favorite_24, heart(row(listView, 50)));

        row = longPress(listView, 50);
        assertEquals("Word 751 removed from Favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.baseline_favorite_border_24, heart(row));
        assertEquals(0, page.favoritesDb.getWordFavorites().getCount());
    }

    @Test
    public void sentenceTapPlaysFromSentencesAndLongPressTogglesFavorite() {
        SentActivity page = openRow(SentMain.class, R.id.lv_sent_main, 8, SentActivity.class);
        String[] hindi = page.getResources().getStringArray(R.array.senHin);
        ListView listView = page.findViewById(R.id.lv);
        // Row 49 of the 401 to 450 page is sentence 450, which is array index 449.
        listView.performItemClick(row(listView, 49), 49, 0);
        assertEquals(hindi[449], ShadowToast.getTextOfLatestToast());
        assertPlaying(page.mediaPlayer);

        View row = longPress(listView, 49);
        assertEquals("Sentence 450 added to Favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.baseline_favorite_24, heart(row));
        page = openRow(SentMain.class, R.id.lv_sent_main, 8, SentActivity.class);
        listView = page.findViewById(R.id.lv);
        assertEquals(R.drawable.baseline_favorite_24, heart(row(listView, 49)));
        longPress(listView, 49);
        assertEquals("Sentence 450 removed from Favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(0, page.favoritesDb.getFavoritesByType("sent").getCount());
    }

    @Test
    public void interstitialShowsAfter15Then20Then25Taps() {
        WordActivity words = openRow(WordMain.class, R.id.lv_word_main, 0, WordActivity.class);
        SentActivity sentences = openRow(SentMain.class, R.id.lv_sent_main, 0, SentActivity.class);
        for (Activity page : new Activity[] {words, sentences}) {
            ListView listView = page.findViewById(R.id.lv);
            // Each round taps exactly threshold times: 15, then 20, then 25. Each round's last tap
            // shows the ad, and after the looper runs, the threshold has grown by 5, ending at 30
            // for each page.
            for (int threshold = 15; threshold <= 25; threshold += 5) {
                for (int tap = 0; tap < threshold; tap++) {
                    // Checked before every tap, so the threshold must not change until the tap
                    // that reaches it.
                    assertEquals(threshold, page == words ? words.adThreshold : sentences.adThreshold);
                    listView.performItemClick(null, 0, 0);
                }
                // The ad closes on the main thread, and its listener loads the next one.
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(30, page == words ? words.adThreshold : sentences.adThreshold);
        }
    }
}
