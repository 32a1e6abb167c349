/*
 * Lists the saved favorite words or sentences, taking each row's texts and audio name from
 * string-array resources indexed by ids stored through FavoritesDbHelper. The spinner picks the
 * mode, repoints the current* arrays and reopens favoriteCursor; the list button then fills four
 * parallel lists that FavoritesAdapter reads directly. A tap shows the Hindi text and plays the
 * row's audio asset, and each tap counts toward an interstitial ad. A long press toggles the
 * favorite in the database and in favoriteIds, and the options menu opens external pages.
 */
package com.zennezo.learnhindithroughenglish;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends androidx.appcompat.app.AppCompatActivity {

    private Spinner modeSpinner;

    String[] textEnglish;
    String[] textHindi;
    String[] textAudio;
    String[] senEnglish;
    String[] senHindi;
    String[] senAudio;
    /**
     * Each alias points at either the word arrays or the sentence arrays; one database id indexes
     * all three, so the arrays of a set are read in parallel.
     */
    String[] currentEnglish;
    String[] currentHindi;
    String[] currentAudio;

    /**
     * Parallel row lists: index i of each list describes the same row. The adapter holds these
     * same list objects, so they are cleared and refilled in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    List<String> englishList = new ArrayList<>();
    List<String> hindiList = new ArrayList<>();
    List<String> audioList = new ArrayList<>();
    List<String> idList = new ArrayList<>();

    /**
     * Ids currently marked favorite in this mode, kept as strings so they compare directly with
     * idList entries; the adapter also receives this list.
     */
    List<String> favoriteIds = new ArrayList<>();

    MediaPlayer mediaPlayer;

    FavoritesAdapter adapter;

    Button listButton;

    FavoritesDbHelper dbHelper;
    Cursor favoriteCursor;

    String currentAudioFile;

    private AdView adView;

    private InterstitialAd interstitialAd;

    private static final String[] MODE_LABELS = {"Words", "Sentences"};

    /**
     * Only ever assigned the literals "word" and "sent", which is why the == comparisons against
     * those same literals match.
     */
    String mode = "word";

    TextView emptyView;

    /**
     * The interstitial shows once clickCount reaches adThreshold; the count then resets and the
     * threshold grows by five, so the ad comes after 15 taps, then 20, then 25.
     */
    int adThreshold = 15;
    int clickCount = 0;



    /**
     * Plays an asset file. In sentence mode the name is looked up under sentences/, so "a.mp3"
     * becomes "sentences/a.mp3". Any exception, such as a missing asset, is caught and ignored,
     * and nothing new plays.
     */
    private void playAudio(String audioFileName){
        try {

            if(mode == "sent"){
                audioFileName = "sentences/" + audioFileName;
            }


            // The asset is opened before the old player is released, so a missing file throws here
            // and leaves the current playback running.
            AssetFileDescriptor fileDescriptor = getAssets().openFd(audioFileName);
            if(mediaPlayer != null){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            // An asset descriptor covers a region of the packaged file, so the start offset and
            // length are passed to play only that region.
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            // prepare() is synchronous, so start() can follow directly; the call blocks the UI
            // thread while the file loads.
            mediaPlayer.prepare();
            mediaPlayer.start();
        }catch (Exception e){

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        MobileAds.initialize(this, getResources().getString(R.string.app_id));

        interstitialAd = new InterstitialAd(this);
        String interstitialAdCode = getResources().getString(R.string.interstitial_code);
        interstitialAd.setAdUnitId(interstitialAdCode);
        // The ad is loaded at creation so that isLoaded() can already be true when the tap
        // threshold is reached.
        interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

        adView = findViewById(R.id.adView_fav);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);

        dbHelper = new FavoritesDbHelper(this, null, null, 1);

        ListView favoritesListView = findViewById(R.id.lv_favs);
        // The list shows this view while the adapter is empty; its text changes to a no-favorites
        // message only after a list button press finds no rows.
        favoritesListView.setEmptyView(findViewById(R.id.empty));
        emptyView = findViewById(R.id.empty);

        senEnglish = getResources().getStringArray(R.array.senEng);
        senHindi = getResources().getStringArray(R.array.senHin);
        senAudio = getResources().getStringArray(R.array.senAudio);

        textEnglish = getResources().getStringArray(R.array.textEng_array);
        textHindi = getResources().getStringArray(R.array.textHin_array);
        textAudio = getResources().getStringArray(R.array.audio);

        currentEnglish = textEnglish;
        currentHindi = textHindi;
        currentAudio = textAudio;

        listButton = findViewById(R.id.list_button);
        modeSpinner = findViewById(R.id.spinner_fav);

        ArrayAdapter<String> modeAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item,
                MODE_LABELS);
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeSpinner.setAdapter(modeAdapter);

        adapter = new FavoritesAdapter(this, englishList, hindiList, audioList, favoriteIds, idList);
        favoritesListView.setAdapter(adapter);


        // The list button reads this cursor to fill favoriteIds. The spinner closes and reopens it
        // whenever the mode changes, and onDestroy closes it last.
        favoriteCursor = dbHelper.getWordFavorites();

        listButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows are rebuilt from scratch on each press. The database id in column 0 indexes
                // the current arrays, so id 3 shows currentEnglish[3] and currentHindi[3] and
                // plays audio currentAudio[3].
                englishList.clear();
                hindiList.clear();
                audioList.clear();
                idList.clear();

                Cursor d_fav = mode == "word" ? dbHelper.getWordFavorites() : dbHelper.getFavoritesByType("sent");

                if(d_fav.getCount() > 0){
                    while(d_fav.moveToNext()){
                        int id = d_fav.getInt(0);
                        englishList.add(currentEnglish[id]);
                        hindiList.add(currentHindi[id]);
                        audioList.add(currentAudio[id]);
                        idList.add(String.valueOf(id));
                    }
                } else{
                    emptyView.setText("No Favorites!");
                }
                d_fav.close();
                // favoriteCursor is never rewound, so after the first drain moveToNext returns
                // false and later presses add nothing. This keeps favoriteIds free of duplicates
                // until the spinner clears it and reopens the cursor.
                if(favoriteCursor.getCount() > 0){
                    while (favoriteCursor.moveToNext()){
                        favoriteIds.add(favoriteCursor.getString(0));
                    }
                }


                adapter.notifyDataSetChanged();
            }
        });

        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is "Words", anything else "Sentences", matching MODE_LABELS. The
                // shown rows are cleared and not reloaded until the list button is pressed.
                favoriteCursor.close();
                if(i == 0){
                    currentEnglish = textEnglish;
                    currentHindi = textHindi;
                    currentAudio = textAudio;
                    // Ids from the previous mode must not count as favorites in the new mode; the
                    // list is refilled from the new cursor on the next list press.
                    favoriteIds.clear();
                    mode = "word";
                    favoriteCursor = dbHelper.getWordFavorites();
                } else {
                    currentEnglish = senEnglish;
                    currentHindi = senHindi;
                    currentAudio = senAudio;
                    favoriteIds.clear();
                    mode = "sent";
                    favoriteCursor = dbHelper.getFavoritesByType("sent");
                }
                // The old rows hold ids of the other kind, so they go before any tap reads them.
                englishList.clear();
                hindiList.clear();
                audioList.clear();
                idList.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        favoritesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Toast.makeText(FavoriteActivity.this, hindiList.get(i), Toast.LENGTH_SHORT).show();
                Log.e("THISOUND", audioList.get(i));
                if(i + 1 <= audioList.size()){
                    // Audio names are stored without an extension, so ".mp3" is appended here;
                    // playAudio adds the sentences/ prefix when needed.
                    currentAudioFile = audioList.get(i) + ".mp3";
                    playAudio(currentAudioFile);
                }
                clickCount++;
                // Both conditions are needed: if the ad has not loaded yet, clickCount keeps
                // growing past the threshold and the ad shows on the first tap after it loads.
                if(interstitialAd.isLoaded() && clickCount >= adThreshold){
                    interstitialAd.show();
                    // The listener requests a fresh ad once this one closes, so one is ready for
                    // the next threshold.
                    interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                        }
                    });
                    clickCount = 0;
                    adThreshold += 5;
                }
            }
        });

        // Toggles the row's favorite state. The id is looked up in favoriteIds, the add or remove
        // call for the current mode is made, and the row's heart icon is swapped while the row
        // stays in the list. Returning true consumes the press so no tap follows it.
        favoritesListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                String favoriteId = idList.get(i);
                ImageView favImage = view.findViewById(R.id.imageView);

                if (favoriteIds != null && favoriteIds.contains(favoriteId)) {
                    String modeName = mode == "word" ? "Word" : "Sentence";
                    if (mode == "word") {
                        dbHelper.removeWordFavorite(Integer.parseInt(favoriteId));
                    } else {
                        dbHelper.removeFavorite(Integer.parseInt(favoriteId), "sent");
                    }
                    favoriteIds.remove(favoriteId);
                    favImage.setImageResource(R.drawable.baseline_favorite_border_24);
                    // Ids are zero-based, so id 0 is shown to the user as number 1.
                    Toast.makeText(FavoriteActivity.this, modeName + " " + (Integer.parseInt(favoriteId) + 1) + " removed from Favorites", Toast.LENGTH_SHORT).show();
                } else {
                    String modeName = mode == "word" ? "Word" : "Sentence";
                    favoriteIds.add(favoriteId);
                    favImage.setImageResource(R.drawable.baseline_favorite_24);
                    if (mode == "word") {
                        dbHelper.addWordFavorite(Integer.parseInt(favoriteId));
                    } else {
                        dbHelper.addFavorite(Integer.parseInt(favoriteId), "sent");
                    }
                    Toast.makeText(FavoriteActivity.this, modeName + " " + (Integer.parseInt(favoriteId) + 1) + " added to Favorites", Toast.LENGTH_SHORT).show();
                }
                // Redraws the rows so the adapter, which shares favoriteIds, shows the change.
                adapter.notifyDataSetChanged();
                return true;
            }
        });
    }



    @Override
    protected void onDestroy() {
        // Releases the player and closes the cursor. The cursor is always open at this point,
        // because each close in the spinner listener is followed by a reopen.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        favoriteCursor.close();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Each known menu item opens a web page through an ACTION_VIEW intent and returns true; any
     * other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.more_apps:
                Uri googlePlayLink = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper");
                intent = new Intent(Intent.ACTION_VIEW, googlePlayLink);
                startActivity(intent);
                return true;
            case R.id.youtube_channel:
                Uri youTubeLink = Uri.parse("https://www.youtube.com/examplechannel");
                intent = new Intent(Intent.ACTION_VIEW, youTubeLink);
                startActivity(intent);
                return true;
            case R.id.our_books:
                Uri ebookLink = Uri.parse("https://books-shop.example/");
                intent = new Intent(Intent.ACTION_VIEW, ebookLink);
                startActivity(intent);
                return true;
            case R.id.kindle_books:
                Uri kindleLink = Uri.parse("https://kindle-books.example/author");
                intent = new Intent(Intent.ACTION_VIEW, kindleLink);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
