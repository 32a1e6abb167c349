/*
 * Lists eight fixed 100-word blocks and opens WordActivity for the block tapped, passing its
 * starting index in the "key" extra. A banner ad is requested when the screen is created.
 */
package com.zennezo.learnhindithroughenglish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class WordMain extends AppCompatActivity {
    /**
     * The label order sets the offsets: the label at position n maps to starting index n*100.
     */
    String[] categories = {"Hindi Words 1 to 100", "Hindi Words  101 to 200", "Hindi Words  201 to 300", "Hindi Words  301 to 400", "Hindi Words  401 to 500", "Hindi Words  501 to 600", "Hindi Words  601 to 700", "Hindi Words  701 to 800"};
    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_main);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        adView = findViewById(R.id.adView_word_main);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // A one-element array lets the anonymous listener write the value, since captured locals
        // must be effectively final.
        final int[] selectedOffset = new int[1];
        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.listviewcustom, categories);
        final ListView listView = findViewById(R.id.lv_word_main);
        listView.setAdapter(adapter);

        // Tapping position 2 sends offset 200, which WordActivity turns into words 200 to 299,
        // labelled 201 to 300; the zero branch gives the same result as multiplying.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each category holds 100 words
                if(position>0)
                    selectedOffset[0] = position*100;
                else
                    selectedOffset[0] = 0;
                {
                    Intent intent = new Intent(WordMain.this, WordActivity.class);
                    intent.putExtra("key", selectedOffset[0]);
                    startActivity(intent);
                }
            }

        });

    }




}
