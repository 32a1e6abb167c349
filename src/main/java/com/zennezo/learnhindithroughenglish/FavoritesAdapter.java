/*
 * Renders favorite words from four parallel lists into rows built from the same custom_layout that
 * WordListAdapter uses. getCount follows the words list, and getView reads words, meanings and ids
 * at the same position, so those lists must be at least as long as words. Each id is a zero-based
 * word index stored as text. It is shown plus one and compared against favoriteIds to choose the
 * filled heart.
 */
package com.zennezo.learnhindithroughenglish;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class FavoritesAdapter extends BaseAdapter  {
    private List<String> words = null;
    private List<String> meanings = null;
    private List<String> altTexts = null;
    private List<String> ids = null;
    /**
     * Public and read on every getView call, so a list assigned here later affects every row drawn
     * afterwards.
     */
    public List<String> favoriteIds = null;

    Context context;


    public FavoritesAdapter(Context context, List<String> wordsIn, List<String> meaningsIn, List<String> altTextsIn, List<String> favIdsIn, List<String> idsIn) {

        words =wordsIn;
        meanings =meaningsIn;
        altTexts =altTextsIn;
        this.context = context;
        ids=idsIn;
        this.favoriteIds=favIdsIn;

    }



    @Override
    public int getCount() {
        return words.size();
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


        // A fresh row is inflated on every call, and the recycled view argument is discarded.
        view = ((Activity)context).getLayoutInflater().inflate(R.layout.custom_layout, null);
        TextView engWord = view.findViewById(R.id.textView_eng);
        TextView hindiWord = view.findViewById(R.id.textView_tam);
        TextView textView_num = view.findViewById(R.id.textView_num);
        final ImageView imageView = view.findViewById(R.id.imageView);
        if(words.size() > 0) {
            engWord.setText(words.get(position));
            hindiWord.setText(meanings.get(position));
            // parseInt throws NumberFormatException if an id is not a plain integer; an id of "41"
            // is shown as 42.
            final int index= Integer.parseInt(ids.get(position));
            textView_num.setText(Integer.toString(index+1));
            if (favoriteIds!=null && favoriteIds.size()>0  && favoriteIds.contains(ids.get(position)))
                imageView.setImageResource(R.drawable.baseline_favorite_24);


        }
        return view;
    }
}
