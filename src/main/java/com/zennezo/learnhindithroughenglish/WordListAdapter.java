/*
 * Backs the word list with parallel English, Hindi and audio arrays and narrows them with a
 * substring search. filter walks the full English list and, for each match, copies the Hindi and
 * audio entries at the same index. It then replaces the filtered arrays and refreshes the list,
 * and WordActivity reads those arrays back so its click handlers stay aligned. getView numbers
 * each row by its position in the complete English array and shows a filled heart when that
 * zero-based position is among favoriteIds.
 */
package com.zennezo.learnhindithroughenglish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class WordListAdapter extends BaseAdapter  {

    Context context;
    /**
     * The rows currently shown; they start as the constructor's arrays and are replaced by each
     * filter call.
     */
    String[] filteredEnglish;
    String[] filteredHindi;
    String[] allAudio;
    /**
     * The constructor does not set it, so it is null until filter first runs.
     */
    String[] filteredAudio;
    String[] allHindi;
    String[] allEnglish;
    /**
     * WordActivity replaces this after each long press.
     */
    String[] favoriteIds;
    private List<String> englishList = null;
    String currentNumber;


    /**
     * eng, hindi and audio must be parallel arrays of equal length; allEnglishIn is the full list,
     * used to number each word.
     */
    public WordListAdapter(Context context, String[] eng, String[] hindi, String[] audio, String[] favIds,String[] allEnglishIn) {

        // englishList is the unfiltered source that every filter call starts from.
        englishList =Arrays.asList(eng);
        allHindi =hindi;
        allAudio =audio;
        filteredEnglish=eng;
        filteredHindi=hindi;
        this.context = context;
        allEnglish=allEnglishIn;
        this.favoriteIds=favIds;

    }

    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        List<String> filteredEngList = new ArrayList<>();
        List<String> filteredHindiList = new ArrayList<>();
        List<String> filteredAudioList = new ArrayList<>();

        // i tracks the index within englishList, so the matching Hindi and audio entries come from
        // the same slot.
        int i=0;
        for (String wp : englishList) {
            // An empty string is contained in every word, so clearing the search restores the
            // whole list; "ca" keeps "Cat" and "Car".
            if (wp.toLowerCase().contains(charText)) {
                filteredEngList.add(wp);
                filteredHindiList.add(allHindi[i]);
                filteredAudioList.add(allAudio[i]);
            }
            i++;
        }
        filteredEnglish = filteredEngList.toArray(new String[filteredEngList.size()]);
        filteredHindi= filteredHindiList.toArray(new String[filteredHindiList.size()]);
        filteredAudio = filteredAudioList.toArray(new String[filteredAudioList.size()]);
        // Tells the ListView to redraw using the new arrays and count.
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return filteredEnglish.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Bundle extras = ((Activity)context).getIntent().getExtras();

        if(extras != null) {
            extras.getInt("key");

        }
        // A new row is inflated on every call, ignoring the recycled view.
        view = ((Activity)context).getLayoutInflater().inflate(R.layout.custom_layout, null);
        TextView engWord = view.findViewById(R.id.textView_eng);
        TextView hindiWord = view.findViewById(R.id.textView_tam);
        TextView textView_num = view.findViewById(R.id.textView_num);
        final ImageView imageView = view.findViewById(R.id.imageView);
        if(Arrays.asList(filteredEnglish).size() > 0) {
            engWord.setText(filteredEnglish[position]);
            hindiWord.setText(filteredHindi[position]);
            // indexOf finds the first equal entry, so duplicate words share the first one's
            // number; an entry at index 300 is labelled "301.".
            int index = Arrays.asList(allEnglish).indexOf(filteredEnglish[position]);
            currentNumber= Integer.toString(index+1);
            textView_num.setText(currentNumber+".");
            // Ids are compared as decimal strings, matching the index+"" form that WordActivity
            // stores.
            if (favoriteIds!=null && favoriteIds.length>0  && Arrays.asList(favoriteIds).contains(String.valueOf(index)))
                imageView.setImageResource(R.drawable.baseline_favorite_24);


        }
        return view;
    }
}
