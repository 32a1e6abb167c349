/*
 * Lists the nine sentence ranges and opens SentActivity on the chosen one, passing its 0-based
 * start index in the extra "key", which SentActivity turns into a page of up to 50 sentences.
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

public class SentMain extends AppCompatActivity {

    /**
     * Labels count from 1, while start indexes count from 0: position p covers full indexes p*50
     * to p*50+49, e.g. "101 to 150" at position 2 covers 100 to 149.
     */
    String[] sentenceRanges = {"Hindi Sentences 1 to 50", "Hindi Sentences 51 to 100",
            "Hindi Sentences 101 to 150",
            "Hindi Sentences 151 to 200", "Hindi Sentences 201 to 250","Hindi Sentences 251 to 300",
            "Hindi Sentences 301 to 350", "Hindi Sentences 351 to 400", "Hindi Sentences 401 to 450"};

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sent_main);

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        adView = findViewById(R.id.adView_sent_main);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        final ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.listviewcustom, sentenceRanges);

        ListView textList = findViewById(R.id.lv_sent_main);

        textList.setAdapter(adapter);

        textList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 2 gives 100; position 8 gives 400, which SentActivity treats as the
                // last page, running to the end of the sentences. Position 0 gives 0 on either
                // branch.
                int startIndex = position > 0 ? position*50 : 0;
                Intent intent = new Intent(SentMain.this, SentActivity.class);
                intent.putExtra("key", startIndex);
                startActivity(intent);
            }
        });

    }
}
