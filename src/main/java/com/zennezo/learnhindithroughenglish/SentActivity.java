/*
 * Shows one page of up to 50 Hindi sentences, chosen by the start index in the intent extra "key",
 * with playback on tap and favorite toggling on long press. onCreate slices the full parallel
 * English, Hindi and audio arrays into page arrays, loads that page's favorites, and hands them to
 * WordListAdapter. The text filter swaps the page arrays for the adapter's filtered arrays, so
 * list positions in the click handlers index the rows on screen. Favorites are kept as string
 * indexes into the full sentence arrays and written to the database on each long press.
 */
package com.zennezo.learnhindithroughenglish;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.util.ArrayUtils;

import java.util.Arrays;
import java.util.Locale;

public class SentActivity extends AppCompatActivity  {

    /**
     * Bounds of the current page in the full arrays: start inclusive, end exclusive.
     */
    int startIndex;
    int endIndex;
    private AdView adView;

    FavoritesDbHelper favoritesDb;

    /**
     * Start index from the intent; it stays 0 when the activity starts without extras.
     */
    int requestedStart = 0;

    String[] sentenceEnglish;
    String[] sentenceHindi;
    String[] sentenceAudio;

    /**
     * Full-array indexes, as strings, of favorite sentences on this page; null until the first one
     * is read or added.
     */
    String[] favorites;
    /**
     * Rows currently shown: first the page slice, then whatever the filter leaves.
     */
    String[] pageEnglish;
    String[] pageHindi;
    String[] pageAudio;
    String audioFileName;

    MediaPlayer mediaPlayer;

    private InterstitialAd interstitialAd;
    /**
     * The first interstitial comes after 15 taps; each showing resets clickCount and raises this
     * by 5.
     */
    int adThreshold = 15;
    int clickCount = 0;

    /**
     * Plays a sentence clip from the sentences asset folder; fileName includes .mp3. The asset is
     * opened before the old player is released, so a missing file leaves the current clip playing,
     * and any exception is dropped.
     */
    private void playAudio(String fileName){
        AssetFileDescriptor afd;
        try {
            afd = getAssets().openFd("sentences/" + fileName);

            if (mediaPlayer != null){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            mediaPlayer = new MediaPlayer();

            // The asset is a slice of the packaged file, so the offset and length must go with the
            // descriptor.
            mediaPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_sent);

        MobileAds.initialize(this, getResources().getString(R.string.app_id));

        interstitialAd = new InterstitialAd(this);
        String adCode = getResources().getString(R.string.interstitial_code);
        interstitialAd.setAdUnitId(adCode);
        interstitialAd.loadAd(new AdRequest.Builder().build());

        adView = findViewById(R.id.adView_word);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        favoritesDb = new FavoritesDbHelper(this, null, null, 1);

        Bundle bundleObject = getIntent().getExtras();

        if (bundleObject!=null){
            requestedStart = bundleObject.getInt("key");
        }

        sentenceEnglish = getResources().getStringArray(R.array.senEng);
        sentenceHindi = getResources().getStringArray(R.array.senHin);
        sentenceAudio = getResources().getStringArray(R.array.senAudio);

        // Page bounds are [start, start+50), e.g. 100 gives 100..149. The last page, from 400, runs
        // to the end of the array, 400..length-1.
        if (requestedStart == 0){
            startIndex = 0; endIndex = 50;
        } else {
            startIndex = requestedStart;
            endIndex = requestedStart >= 400 ? sentenceEnglish.length: requestedStart+50;
        }

        // The copies hold only this page, so list position 0 is full index startIndex.
        pageEnglish = Arrays.copyOfRange(sentenceEnglish, startIndex, endIndex);
        pageHindi = Arrays.copyOfRange(sentenceHindi, startIndex, endIndex);
        pageAudio = Arrays.copyOfRange(sentenceAudio, startIndex, endIndex);

        final ListView listview = findViewById(R.id.lv);
        EditText editText = findViewById(R.id.editText3);

        // Favorites are read for the page range only; each row's first column is a full-array
        // index as text.
        Cursor cursor = favoritesDb.getFavoritesInRange(startIndex, endIndex, "sent");

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                favorites = ArrayUtils.appendToArray(favorites, cursor.getString(0));
            }
        }
        // Closed at once, since the favorites have been copied into the array.
        cursor.close();

        final WordListAdapter adapter = new WordListAdapter(this, pageEnglish, pageHindi, pageAudio, favorites, sentenceEnglish);

        listview.setAdapter(adapter);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lower-cased with the device locale before filtering.
                String text = s.toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
                // The click handlers read these arrays by position, so they must follow the
                // filtered rows. Otherwise a tap would show and play whatever sat at that position
                // before filtering.
                pageEnglish = adapter.filteredEnglish;
                pageHindi = adapter.filteredHindi;
                pageAudio = adapter.filteredAudio;
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes the rows on screen, filtered or not.
                Toast.makeText(SentActivity.this, pageHindi[position], Toast.LENGTH_SHORT).show();
                audioFileName = pageAudio[position] + ".mp3";
                playAudio(audioFileName);

                // The count keeps rising while no ad is loaded; an ad shows once one is loaded and
                // the count has reached the threshold, which then grows by 5.
                clickCount++;
                if (interstitialAd.isLoaded()){
                    if (clickCount >= adThreshold) {
                        interstitialAd.show();
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                // A new ad is loaded after this one closes, ready for the next
                                // threshold.
                                interstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                        });
                        clickCount = 0;
                        adThreshold += 5;
                    }
                }
            }

        });

        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Position is relative to the page or filter, so the full index is the first
                // occurrence of the row's text in the full English array. Example: the fourth row
                // of the page starting at 100 gives 103, shown to the user as Sentence 104.
                int i = Arrays.asList(sentenceEnglish).indexOf(pageEnglish[position]);

                ImageView fav = view.findViewById(R.id.imageView);

                // favorites is null when the page had no favorites and none were added, so the
                // null check comes before the lookup.
                if (favorites != null && Arrays.asList(favorites).contains("" +i)) {
                    favoritesDb.removeFavorite(i, "sent");
                    // removeAll returns the array without this index, and the result replaces
                    // favorites.
                    favorites = ArrayUtils.removeAll(favorites, new String[]{"" + i});
                    // The row's icon is changed directly, since no notifyDataSetChanged follows.
                    fav.setImageResource(R.drawable.baseline_favorite_border_24);
                    Toast.makeText(SentActivity.this, "Sentence " + (i+1) + " removed from Favorites", Toast.LENGTH_SHORT).show();
                } else {
                    favorites = ArrayUtils.appendToArray(favorites, ("" + i));
                    fav.setImageResource(R.drawable.baseline_favorite_24);
                    favoritesDb.addFavorite(i, "sent");
                    Toast.makeText(SentActivity.this, "Sentence " + (i+1) + " added to Favorites", Toast.LENGTH_SHORT).show();
                }
                // favorites is reassigned on every toggle, so the adapter is pointed at the
                // current array here.
                adapter.favoriteIds = favorites;

                return true;
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Releases the player; the favorites cursor was already closed in onCreate.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        Uri uri;

        int id = item.getItemId();

        // Each handled entry opens an external web page through ACTION_VIEW and returns true;
        // other ids go to the superclass.
        switch(id) {
            case R.id.our_books: {
                uri = Uri.parse("https://shop.example/");
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }
            case R.id.kindle_books: {
                uri = Uri.parse("https://books.example/author/sample-author");
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }
            case R.id.more_apps: {
                uri = Uri.parse("https://apps.example/developer/sample-developer");
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }
            case R.id.youtube_channel: {
                uri = Uri.parse("https://videos.example/sample-channel");
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
