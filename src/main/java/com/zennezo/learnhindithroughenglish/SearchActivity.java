/*
 * Searches the bundled word or sentence lists for English text and shows each match with its Hindi
 * and audio. Tapping a result plays its clip, and long-pressing it toggles it as a favorite.
 * onCreate loads the parallel English, Hindi and audio string arrays, points the current arrays at
 * the word set, and wires the search button, mode spinner and list listeners. The result lists and
 * favoriteResults are handed to FavoritesAdapter, so each change to them is followed by
 * notifyDataSetChanged. Favorites are kept as index strings into the current arrays, read from the
 * favorites database through cursor and written back on each long press.
 */
package com.zennezo.learnhindithroughenglish;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivity extends AppCompatActivity {

    FavoritesDbHelper favoritesDb;
    Button findButton;
    EditText searchBar;
    TextView emptyView;

    /**
     * Each trio of arrays is parallel: entry n of the English, Hindi and audio arrays describes
     * the same item.
     */
    String[] wordEnglish;
    String[] wordHindi;
    String[] wordAudio;

    String[] sentenceEnglish;
    String[] sentenceHindi;
    String[] sentenceAudio;

    /**
     * Point at either the word or the sentence arrays, as chosen by the spinner; every search runs
     * against these.
     */
    String[] currentEnglish;
    String[] currentHindi;
    String[] currentAudio;

    /**
     * A search fills these together, so row n of each list is one match; resultIndexes holds that
     * match's position in the current arrays, as a string.
     */
    List<String> resultEnglish = new ArrayList<String>();
    List<String> resultHindi = new ArrayList<String>();
    List<String> resultAudio = new ArrayList<String>();
    List<String> resultIndexes = new ArrayList<String>();
    /**
     * Indexes, as strings, of items marked favorite in the current mode, in the same form as
     * resultIndexes so a long press can look a row up directly.
     */
    List<String> favoriteResults = new ArrayList<String>();

    /**
     * Holds "word" or "sent"; it picks the asset folder for audio and which favorites calls a long
     * press makes.
     */
    String mode = "word";

    FavoritesAdapter resultAdapter;

    MediaPlayer mediaPlayer;
    String audioFileName;

    /**
     * Open favorites query for the current mode; it is closed and replaced on each mode change and
     * closed again in onDestroy.
     */
    Cursor cursor;

    private AdView adView;

    private InterstitialAd interstitialAd;
    /**
     * The first interstitial comes after 15 taps; each showing resets clickCount and raises this
     * by 5.
     */
    int adThreshold = 15;
    int clickCount = 0;

    /**
     * Spinner labels; their order sets the positions handled in onItemSelected.
     */
    private static final String[] MODES = new String[] {
            "Words", "Sentences"
    };

    private Spinner modeSpinner;

    /**
     * Plays an mp3 from the app assets; name already carries the extension. The asset is opened
     * before the old player is released, so a missing file throws first and the previous clip
     * keeps playing; any exception is dropped without notice.
     */
    private void playAudio(String name){
        AssetFileDescriptor afd;
        try {
            // Sentence clips sit under the sentences/ asset folder, word clips at the asset root.
            if(mode == "sent") {
                name = "sentences/" + name;
            }
            afd = getAssets().openFd(name);

            if (mediaPlayer != null){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            mediaPlayer = new MediaPlayer();

            // The asset is a slice of the packaged file, so the player needs its start offset and
            // length as well as the descriptor.
            mediaPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(), afd.getLength());
            afd.close();
            // prepare() runs synchronously, so start can follow straight after it.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        MobileAds.initialize(this, getResources().getString(R.string.app_id));

        interstitialAd = new InterstitialAd(this);
        String adCode = getResources().getString(R.string.interstitial_code);
        interstitialAd.setAdUnitId(adCode);
        // Loaded up front so an ad may be ready by the time the tap threshold is reached.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        adView = findViewById(R.id.adView_search);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        favoritesDb = new FavoritesDbHelper(this, null, null, 1);

        ListView listview = findViewById(R.id.lv_search);
        searchBar = findViewById(R.id.search_bar);
        emptyView = findViewById(R.id.empty);

        sentenceEnglish = getResources().getStringArray(R.array.senEng);
        sentenceHindi = getResources().getStringArray(R.array.senHin);
        sentenceAudio = getResources().getStringArray(R.array.senAudio);

        wordEnglish = getResources().getStringArray(R.array.textEng_array);
        wordHindi = getResources().getStringArray(R.array.textHin_array);
        wordAudio = getResources().getStringArray(R.array.audio);

        // Word mode is the default, matching mode "word" and spinner position 0.
        currentEnglish = wordEnglish;
        currentHindi = wordHindi;
        currentAudio = wordAudio;

        findButton = findViewById(R.id.find_button);

        modeSpinner = findViewById(R.id.spinner);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, MODES);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeSpinner.setAdapter(spinnerArrayAdapter);

        // The adapter is built once over the result lists; later searches only change those lists
        // and call notifyDataSetChanged.
        resultAdapter = new FavoritesAdapter(this, resultEnglish, resultHindi, resultAudio,
                favoriteResults, resultIndexes);
        listview.setAdapter(resultAdapter);

        // Shown in place of the list while there are no results; a search with no match puts a
        // message in it.
        listview.setEmptyView(findViewById(R.id.empty));

        // Starts on word favorites to match the default mode.
        cursor = favoritesDb.getWordFavorites();

        findButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String searchText = searchBar.getText().toString();
                String toastText = "Enter at least 2 characters to search!";
                // A query shorter than two characters only raises a toast, and the previous
                // results stay on screen.
                if (searchText.length() < 2){
                    Toast.makeText(SearchActivity.this, toastText, Toast.LENGTH_LONG).show();
                } else {

                    // Old matches are dropped before the new scan; favoriteResults is not cleared
                    // here.
                    resultEnglish.clear();
                    resultHindi.clear();
                    resultAudio.clear();
                    resultIndexes.clear();

                    // Case-insensitive substring match over the current English list, e.g. "mor"
                    // matches "Good morning".
                    for (String eng: currentEnglish){
                        if (eng.toLowerCase().contains(searchText.toLowerCase())){
                            resultEnglish.add(eng);

                            // Finds the position of the matched text by its first occurrence in
                            // the current English array, then uses it to pull the parallel Hindi
                            // and audio entries.
                            int index = Arrays.asList(currentEnglish).indexOf(eng);
                            resultHindi.add(currentHindi[index]);
                            resultAudio.add(currentAudio[index]);

                            String i = String.valueOf(index);
                            resultIndexes.add(i);
                        }
                    }

                    // The empty view's text changes only when a search finds nothing.
                    if (resultEnglish.size() == 0){
                        emptyView.setText("No Results, Search Again!");
                    }

                    // Each row's first column is a favorite index stored as text, the same form
                    // resultIndexes uses.
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            favoriteResults.add(cursor.getString(0));
                        }
                    }
                    resultAdapter.notifyDataSetChanged();

                }
            }
        });

        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is "Words" and any other is "Sentences", following the order of
                // MODES. Favorites and results are cleared here and refilled on the next search.
                cursor.close();
                if (position == 0) {

                    currentEnglish = wordEnglish;
                    currentHindi = wordHindi;
                    currentAudio = wordAudio;
                    favoriteResults.clear();
                    mode = "word";
                    cursor = favoritesDb.getWordFavorites();

                } else {

                    currentEnglish = sentenceEnglish;
                    currentHindi = sentenceHindi;
                    currentAudio = sentenceAudio;
                    favoriteResults.clear();
                    mode = "sent";
                    cursor = favoritesDb.getFavoritesByType("sent");

                }
                // The old results hold indexes of the other kind, so they go before any tap reads
                // them.
                resultEnglish.clear();
                resultHindi.clear();
                resultAudio.clear();
                resultIndexes.clear();
                resultAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The Hindi of the tapped result is shown as a toast.
                Toast.makeText(SearchActivity.this, resultHindi.get(position), Toast.LENGTH_SHORT).show();
                // Same as position < resultAudio.size(); audio is looked up only for rows that
                // have an entry.
                if (position+1 <= resultAudio.size()) {
                    audioFileName = resultAudio.get(position) + ".mp3";
                    playAudio(audioFileName);
                }

                // Every tap counts, even while no ad is loaded, so once the count has passed the
                // threshold an ad shows on the first tap after loading. Example: tap 15 shows one,
                // the next needs 20 more taps, then 25.
                clickCount++;
                if (interstitialAd.isLoaded()){
                    if (clickCount >= adThreshold) {
                        interstitialAd.show();
                        // The listener loads a new ad once this one is closed, so the next
                        // threshold has an ad to show.
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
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

                // Turns the row position into the item's index in the current arrays, in the
                // string form kept in favoriteResults.
                String i = resultIndexes.get(position);

                ImageView fav = view.findViewById(R.id.imageView);

                // A known favorite is removed from the database and the set, otherwise it is
                // added. Words use the word-specific calls, sentences the calls taking the "sent"
                // type.
                if (favoriteResults != null && favoriteResults.contains(i)) {
                    String modeName;
                    if (mode == "word") {
                        favoritesDb.removeWordFavorite(Integer.parseInt(i));
                        modeName = "Word";
                    } else {
                        favoritesDb.removeFavorite(Integer.parseInt(i), "sent");
                        modeName = "Sentence";
                    }
                    favoriteResults.remove(i);
                    fav.setImageResource(R.drawable.baseline_favorite_border_24);
                    // The toast numbers items from 1, so index "4" reads as "Word 5".
                    Toast.makeText(SearchActivity.this, modeName + " " + (Integer.parseInt(i)+1) + " removed from Favorites", Toast.LENGTH_SHORT).show();
                } else {
                    favoriteResults.add(i);
                    fav.setImageResource(R.drawable.baseline_favorite_24);
                    String modeName;
                    if (mode == "word") {
                        favoritesDb.addWordFavorite(Integer.parseInt(i));
                        modeName = "Word";
                    } else {
                        favoritesDb.addFavorite(Integer.parseInt(i), "sent");
                        modeName = "Sentence";
                    }
                    Toast.makeText(SearchActivity.this, modeName + " " + (Integer.parseInt(i)+1) + " added to Favorites", Toast.LENGTH_SHORT).show();
                }
                // Redraws the rows so the favorite icons follow favoriteResults.
                resultAdapter.notifyDataSetChanged();

                return true;
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Releases the player and closes the favorites cursor this activity holds.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        cursor.close();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        Uri uri;

        int id = item.getItemId();

        // Each handled entry opens an external web page through whatever app handles ACTION_VIEW
        // and returns true; other ids go to the superclass.
        switch(id) {
            case R.id.our_books: {
                uri = Uri.parse("https://shop.example/");
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }
            case R.id.kindle_books:{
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
