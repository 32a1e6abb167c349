/*
 * Robolectric tests for the search and favourites screens, each opened through its home button
 * with the intent the home screen starts. Search is driven by typing into the search bar and
 * clicking find, and the kind (words or sentences) is picked with a spinner. Rows are checked with
 * PagesTest's helpers for numbering, hearts, toasts, playback and favourite toggling. Favourites
 * are seeded directly through the screen's database helper before listing.
 */
package com.zennezo.learnhindithroughenglish;

import static com.zennezo.learnhindithroughenglish.PagesTest.assertPlaying;
import static com.zennezo.learnhindithroughenglish.PagesTest.heart;
import static com.zennezo.learnhindithroughenglish.PagesTest.longPress;
import static com.zennezo.learnhindithroughenglish.PagesTest.row;
import static com.zennezo.learnhindithroughenglish.PagesTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchFavoritesTest {

    @Before
    public void knowEveryClip() {
        // The same clip setup as in PagesTest, since both screens play clips.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
    }

    /** Opens the screen from Home's button, as the app does. */
    static <T extends Activity> T open(int homeButton, Class<T> screen) {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(homeButton).performClick();
        return Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    static void choose(Activity screen, int spinnerId, int position) {
        ((Spinner) screen.findViewById(spinnerId)).setSelection(position);
        // A Spinner reports a selection to its listener through the main looper, so the looper is
        // drained before the test reads the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ListView search(SearchActivity screen, String query) {
        ((EditText) screen.findViewById(R.id.search_bar)).setText(query);
        screen.findViewById(R.id.find_button).performClick();
        return screen.findViewById(R.id.lv_search);
    }

    @Test
    public void searchFindsWordsWhateverTheCaseAndTogglesFavorites() {
        SearchActivity screen = open(R.id.tv_you, SearchActivity.class);
        // Word favourites are stored by array index: index 101 shows as number 102, so the first
        // result starts with a filled heart.
        screen.favoritesDb.addWordFavorite(101);
        // The upper-case query finds both "water" and "watermelon", so matching ignores case and
        // is not limited to whole words.
        ListView results = search(screen, "WATER");
        assertEquals(2, results.getAdapter().getCount());
        assertEquals("water", text(row(results, 0), R.id.textView_eng));
        assertEquals("102", text(row(results, 0), R.id.textView_num));
        assertEquals(R.drawable.baseline_favorite_24, heart(row(results, 0)));
        assertEquals("watermelon", text(row(results, 1), R.id.textView_eng));
        assertEquals(R.drawable.baseline_favorite_border_24, heart(row(results, 1)));

        results.performItemClick(row(results, 1), 1, 0);
        assertEquals("tarbooz", ShadowToast.getTextOfLatestToast());
        assertPlaying(screen.mediaPlayer);

        // Long-pressing "water", already a favourite, removes it, while "watermelon", number 131,
        // is added; each row's heart follows the change.
        longPress(results, 0);
        assertEquals("Word 102 removed from Favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.baseline_favorite_border_24, heart(row(results, 0)));
        longPress(results, 1);
        assertEquals("Word 131 added to Favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.baseline_favorite_24, heart(row(results, 1)));
    }

    @Test
    public void searchFindsSentencesAndPlaysFromSentences() {
        SearchActivity screen = open(R.id.tv_you, SearchActivity.class);
        // Spinner position 1 switches the search to sentences.
        choose(screen, R.id.spinner, 1);
        ListView results = search(screen, "taj mahal");
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(row(results, 0), 0, 0);
        assertEquals("Main Taj Mahal dekhnaa chaahtaa hoon.", ShadowToast.getTextOfLatestToast());
        assertPlaying(screen.mediaPlayer);
        longPress(results, 0);
        // The long press stores the sentence as a favourite of type "sent".
        assertEquals(1, screen.favoritesDb.getFavoritesByType("sent").getCount());
    }

    @Test
    public void shortQueryIsRefusedAndNoMatchIsSaid() {
        SearchActivity screen = open(R.id.tv_you, SearchActivity.class);
        // "cow" gives one result. The refused one-letter query leaves that result in place, while
        // a query with no match empties the list and sets the empty view's text.
        ListView results = search(screen, "cow");
        assertEquals(1, results.getAdapter().getCount());
        search(screen, "c");
        assertEquals("Enter at least 2 characters to search!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, results.getAdapter().getCount());
        search(screen, "zzz");
        assertEquals(0, results.getAdapter().getCount());
        assertEquals("No Results, Search Again!", ((TextView) screen.findViewById(R.id.empty)).getText().toString());
    }

    @Test
    public void favoritesListsEachKindAndTogglesIt() {
        FavoriteActivity screen = open(R.id.tv_abt, FavoriteActivity.class);
        ListView favorites = screen.findViewById(R.id.lv_favs);
        screen.findViewById(R.id.list_button).performClick();
        assertEquals(0, favorites.getAdapter().getCount());
        assertEquals("No Favorites!", ((TextView) screen.findViewById(R.id.empty)).getText().toString());

        // One word favourite and one sentence favourite are stored; sentence index 449 shows as
        // number 450. With the spinner at 1, only the sentence is listed.
        screen.dbHelper.addWordFavorite(0);
        screen.dbHelper.addFavorite(449, "sent");
        choose(screen, R.id.spinner_fav, 1);
        screen.findViewById(R.id.list_button).performClick();
        assertEquals(1, favorites.getAdapter().getCount());
        assertEquals("450", text(row(favorites, 0), R.id.textView_num));
        assertEquals(R.drawable.baseline_favorite_24, heart(row(favorites, 0)));
        favorites.performItemClick(row(favorites, 0), 0, 0);
        assertEquals("Alvidaa, jaldi milenge.", ShadowToast.getTextOfLatestToast());
        assertPlaying(screen.mediaPlayer);
        // Removing the favourite toasts and outlines the heart, but the row stays in the adapter
        // until the list is built again.
        longPress(favorites, 0);
        assertEquals("Sentence 450 removed from Favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.baseline_favorite_border_24, heart(row(favorites, 0)));

        // Switching back to words and listing again shows only the word favourite at index 0,
        // "one".
        choose(screen, R.id.spinner_fav, 0);
        screen.findViewById(R.id.list_button).performClick();
        assertEquals("one", text(row(favorites, 0), R.id.textView_eng));
        assertEquals(1, favorites.getAdapter().getCount());
    }

    @Test
    public void switchingKindDropsTheRowsOfTheOtherKind() {
        SearchActivity search = open(R.id.tv_you, SearchActivity.class);
        ListView results = search(search, "water");
        // Changing the kind on the spinner alone, without a new search, empties the current
        // results; the same holds for the favourites list below.
        choose(search, R.id.spinner, 1);
        assertEquals(0, results.getAdapter().getCount());

        FavoriteActivity screen = open(R.id.tv_abt, FavoriteActivity.class);
        ListView favorites = screen.findViewById(R.id.lv_favs);
        screen.dbHelper.addWordFavorite(0);
        screen.findViewById(R.id.list_button).performClick();
        choose(screen, R.id.spinner_fav, 1);
        assertEquals(0, favorites.getAdapter().getCount());
    }
}
