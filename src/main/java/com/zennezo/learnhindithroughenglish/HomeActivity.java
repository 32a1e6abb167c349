/*
 * Shows a banner ad and turns four text views into buttons, each of which starts another activity.
 * The options menu opens the same external pages as FavoriteActivity.
 */
package com.zennezo.learnhindithroughenglish;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class HomeActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * The fields are named for the screens they open, not for their view ids: searchButton is
     * tv_you and favoritesButton is tv_abt.
     */
    TextView wordButton, sentenceButton, searchButton, favoritesButton;
    private AdView homeAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);


        // Initializes the ads SDK with a literal app id, unlike FavoriteActivity, which reads
        // R.string.app_id.
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        homeAdView = findViewById(R.id.adView);
        com.google.android.gms.ads.AdRequest homeAdRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        homeAdView.loadAd(homeAdRequest);


        wordButton = findViewById(R.id.tv_word);
        sentenceButton = findViewById(R.id.tv_sent);
        searchButton = findViewById(R.id.tv_you);
        favoritesButton = findViewById(R.id.tv_abt);

        // Each button starts its activity on top of this one without finishing it, so Back returns
        // here.
        wordButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                Intent intent = new Intent(HomeActivity.this, WordMain.class);
                startActivity(intent);
            }
        });

        sentenceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                Intent intent = new Intent(HomeActivity.this, SentMain.class);
                startActivity(intent);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                Intent intent = new Intent(HomeActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });

        favoritesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                Intent intent = new Intent(HomeActivity.this, FavoriteActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Inflates the shared menu_main resource, so the items handled below appear here just as in
     * FavoriteActivity.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Same menu handling as FavoriteActivity: known items open a web page through ACTION_VIEW, and
     * others fall through to the superclass.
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
