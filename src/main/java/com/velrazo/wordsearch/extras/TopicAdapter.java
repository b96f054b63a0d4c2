/*
 * Fills a list of topic rows and turns a tap on either half of a row into opening that topic's
 * level selection. getView builds each row from GameGlobals.topics and attaches the touch handler,
 * which may first show an ad and then picks the topic by where the finger lifted.
 */
package com.velrazo.wordsearch.extras;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrazo.wordsearch.R;
import com.velrazo.wordsearch.WordSearch;

/**
 * Topic list showing two topics per row: row p shows topics 2p and 2p+1. Five rows need 10 entries
 * in GameGlobals.topics, each "drawableId:name". When empty is set, there are no rows.
 */
public class TopicAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        if(empty ){
            return 0;
        }else{
            return 5;
        }
    }

    @Override
    public Object getItem(int i) {
        // Rows hold no item object; getView reads GameGlobals.topics directly by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private boolean empty = false;

    public TopicAdapter(boolean invisible){
        empty = invisible;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) WordSearch.instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh row is inflated on every call; the recycled view passed in is not used.
        final View row = inflater.inflate(R.layout.topic, null);

        // Returns true for every event, so the row consumes the whole gesture and acts only on
        // ACTION_UP.
        row.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_UP:
                        // When rollRandom(20) hits and an ad is loaded, a spinner shows for 600 ms
                        // before the ad appears.
                        if(GameUiHelper.rollRandom(20) && GameGlobals.adController.isLoaded()){
                            final ProgressDialog progress = new ProgressDialog(WordSearch.instance);
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progress.setMessage(GameGlobals.strings.get("pls_wait"));
                            progress.setIndeterminate(true);
                            progress.setCanceledOnTouchOutside(false);
                            progress.show();
                            // The level selection below does not wait for this delayed ad; it runs
                            // at once.
                            GameGlobals.mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progress.dismiss();
                                    GameGlobals.adController.show();
                                }
                            }, 600);
                        }
                        // The lift point's x, compared with half the row width, picks the topic:
                        // on row 2 the left half opens topic 4 and the right half topic 5.
                        if(event.getX() <= row.getWidth()/2){
                            GameUiHelper.toggleLevelSelect(position*2);
                        }else{
                            GameUiHelper.toggleLevelSelect(position*2+1);
                        }
                        ((ListView)viewGroup).smoothScrollToPosition(0);
                        // Requests garbage collection now and again 200 ms later on the main
                        // handler.
                        System.gc();
                        GameGlobals.mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                System.gc();
                            }
                        }, 200);
                        break;
                }
                return true;
            }
        });

        TextView leftText = (TextView)row.findViewById(R.id.topic_left_text);
        ImageView leftIcon = (ImageView)row.findViewById(R.id.topic_left_icon);
        TextView rightText = (TextView)row.findViewById(R.id.topic_right_text);
        ImageView rightIcon = (ImageView)row.findViewById(R.id.topic_right_icon);

        // Each entry splits into a drawable resource id, parsed as an int, and the name shown
        // beside it.
        String[] leftData = GameGlobals.topics[position*2].split(":");
        leftText.setText(leftData[1]);
        leftIcon.setImageResource(Integer.parseInt(leftData[0]));

        String[] rightData = GameGlobals.topics[position*2+1].split(":");
        rightText.setText(rightData[1]);
        rightIcon.setImageResource(Integer.parseInt(rightData[0]));

        return row;
    }
}
