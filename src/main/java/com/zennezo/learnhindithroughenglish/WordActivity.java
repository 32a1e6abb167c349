/*
 * Shows one block of 100 words from the full English, Hindi and audio string arrays, starting at
 * the offset passed in the "key" extra, and lets the user search, listen and mark favorites.
 * onCreate slices the three arrays, loads the favorite ids for that range from FavoritesDbHelper,
 * and hands everything to WordListAdapter. The search watcher swaps englishWords, hindiWords and
 * audioFiles for the adapter's filtered arrays, so the tap and long-press handlers index the rows
 * actually shown. Favorite ids are zero-based positions in allEnglish, kept as strings in
 * favoriteIds and as integers in the database.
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

public class WordActivity extends AppCompatActivity {
    /**
     * hindiWords, audioFiles and englishWords hold the visible, possibly filtered, slice; the all*
     * arrays hold every entry from the resources.
     */
    String []hindiWords,audioFiles,allEnglish, allHindi, allAudio, englishWords;
    /**
     * Zero-based allEnglish indexes of favorited words, as strings; it starts null and grows
     * through appendToArray.
     */
    String []favoriteIds;
    MediaPlayer mediaPlayer;
    FavoritesDbHelper favoritesDb;
    String currentAudio;
    int startIndex, endIndex;
    int selectedOffset = 0;
    private InterstitialAd interstitialAd;
    private void playAudio(String dataSource) {
        try {
            // openFd runs before the old player is stopped, so a missing asset throws here and
            // leaves any previous clip playing; every exception is caught and ignored, so that tap
            // plays nothing new.
            AssetFileDescriptor assetFileDescriptor = this.getAssets().openFd(dataSource);

            // Releasing the previous player first keeps only one clip playing and frees its native
            // resources.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            // The descriptor can be closed once setDataSource has taken it; prepare then loads
            // synchronously on the UI thread before start.
            assetFileDescriptor.close();
            mediaPlayer.prepare();

            mediaPlayer.start();
        } catch (Exception e) {

        }

    }
    private AdView adView;
    /**
     * Taps needed before the next interstitial; it grows by 5 after each ad, so ads come after 15,
     * then 20, then 25 taps.
     */
    int adThreshold = 15;
int clicksSinceAd=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_sent);
        MobileAds.initialize(this, getResources().getString(R.string.app_id));
        interstitialAd = new InterstitialAd(this);
        String adUnitId = getResources().getString(R.string.interstitial_code);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        adView = findViewById(R.id.adView_word);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        favoritesDb=new FavoritesDbHelper(this, null, null, 1);


        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            // A missing extras bundle or a missing key leaves the offset at 0; WordMain sends
            // multiples of 100.
            selectedOffset = extras.getInt("key");
            //The key argument here must match that used in the other activity
        }
        allEnglish = getResources().getStringArray(R.array.textEng_array);

        allHindi = getResources().getStringArray(R.array.textHin_array);
        allAudio = getResources().getStringArray(R.array.audio);
        // Offset 0 gives indices 0 to 100, and offset 300 gives 300 to 400.
        if(selectedOffset==0){
            startIndex = 0 ;
            endIndex = 100 ;


        }
        else{
            startIndex = selectedOffset;
            endIndex = selectedOffset +100;


        }
        // copyOfRange excludes endIndex, so each slice has 100 entries (300 through 399); if
        // endIndex passes the array length, the copy is padded with nulls.
        englishWords = Arrays.copyOfRange(allEnglish, startIndex, endIndex);
        hindiWords = Arrays.copyOfRange(allHindi, startIndex, endIndex);
        audioFiles = Arrays.copyOfRange(allAudio, startIndex, endIndex);



        Cursor c = favoritesDb.getWordFavoritesInRange(startIndex,endIndex);
        if(c.getCount()>0) {
            while (c.moveToNext()) {
                // fav_arr_id is read as text so it compares directly with the index+"" strings
                // used by the long-press handler and the adapter.
                favoriteIds = ArrayUtils.appendToArray(favoriteIds, c.getString(0));

            }
        }
        // Closed here because the helper leaves the cursor to the caller.
        c.close();




        final ListView lv = findViewById(R.id.lv);
        EditText eText = findViewById(R.id.editText3);
        // Passing allEnglish lets the adapter number each row by its place in the full list, so
        // the word at index 300 shows as 301 in its block.
        final WordListAdapter adapter = new WordListAdapter(this, englishWords, hindiWords, audioFiles, favoriteIds, allEnglish);
        lv.setAdapter(adapter);



        eText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The adapter lowercases again and matches substrings against every word in the
                // slice, not only against the previous result.
                String text = editable.toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
                // Re-pointing these fields keeps tap positions aligned with the filtered rows:
                // after typing "ca", position 0 is the first match, not the slice's first word.
                englishWords = adapter.filteredEnglish;

                hindiWords = adapter.filteredHindi;
                audioFiles = adapter.filteredAudio;


            }
        });


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(WordActivity.this, hindiWords[position], Toast.LENGTH_SHORT).show();
                if (position + 1<= audioFiles.length ) {
                    // Asset files are named by the audio array entry plus ".mp3".
                    currentAudio = audioFiles[position] + ".mp3";
                    playAudio(currentAudio);
                }
                clicksSinceAd+=1;
                // The ad shows only once it has loaded and enough taps have built up; if it is not
                // loaded yet, the count keeps growing, and the first tap after loading shows it.
                if(interstitialAd.isLoaded() && clicksSinceAd>=adThreshold) {
                    interstitialAd.show();
                    // The listener is attached after show, and on close it requests the next ad so
                    // that isLoaded can become true again.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Load the next interstitial.
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                        }

                    });
                    clicksSinceAd=0;
                    adThreshold+=5;
                }
            }

        });
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The favorite id is the word's first position in allEnglish, found by its text,
                // so it does not depend on the slice or on any filter.
                final int index = Arrays.asList(allEnglish).indexOf(englishWords[position]);
                final ImageView imageView = view.findViewById(R.id.imageView);
                // Present means remove and absent means add; the database row, the in-memory array
                // and the heart icon are updated together.
                if (favoriteIds!=null  && Arrays.asList(favoriteIds).contains(index+"")) {
                    favoritesDb.removeWordFavorite(index);
                    favoriteIds = ArrayUtils.removeAll(favoriteIds, new String[]{index+""});
                    imageView.setImageResource(R.drawable.baseline_favorite_border_24);
                    // The toast shows the id plus one, matching the row numbering.
                    Toast.makeText(WordActivity.this, "Word " + (index + 1) + " removed from Favorites", Toast.LENGTH_SHORT).show();
                }

                else {
                    favoriteIds = ArrayUtils.appendToArray(favoriteIds, index+""  );

                    imageView.setImageResource(R.drawable.baseline_favorite_24);
                    favoritesDb.addWordFavorite(index);
                    Toast.makeText(WordActivity.this, "Word " + (index + 1) + " added to Favorites", Toast.LENGTH_SHORT).show();
                }
                // The pressed row's icon was already set directly; this gives the adapter the new
                // array so rows drawn later agree. Returning true consumes the long press, so no
                // tap follows.
                adapter.favoriteIds = favoriteIds;
                return true;
            }
        });

    }


    @Override
    protected void onDestroy() {
        // Releases the player so its native resources do not outlive the activity.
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
        // Each known item opens its link with whatever app handles ACTION_VIEW; other items go to
        // the superclass.
        switch (item.getItemId()) {
            case R.id.more_apps: {

                Uri googlePlayLink = Uri.parse("https://play.google.com/store/apps/developer?id=example_developer");
                intent = new Intent(Intent.ACTION_VIEW, googlePlayLink);
                startActivity(intent);
                break;

            }
            case R.id.youtube_channel: {

                Uri youTubeLink = Uri.parse("https://www.youtube.com/example_channel");
                intent = new Intent(Intent.ACTION_VIEW, youTubeLink);
                startActivity(intent);
                break;

            }
            case R.id.our_books: {

                Uri ebookLink = Uri.parse("https://books.example/");
                intent = new Intent(Intent.ACTION_VIEW, ebookLink);
                startActivity(intent);
                break;

            }
            case R.id.kindle_books: {

                Uri kindleLink = Uri.parse("https://www.amazon.in/example-author/e/EXAMPLE");
                intent = new Intent(Intent.ACTION_VIEW, kindleLink);
                startActivity(intent);
                break;

            }

            default:
                return super.onOptionsItemSelected(item);
        }

        // true reports that the item was handled.
        return true;
    }
}
