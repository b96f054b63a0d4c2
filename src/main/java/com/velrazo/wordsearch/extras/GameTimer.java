/*
 * Counts play time once per second on the main Handler and writes it as m:ss into
 * time_counter_view; start() begins or resumes the ticking, and stop() ends it and can also zero
 * the static count.
 */
package com.velrazo.wordsearch.extras;

import android.widget.TextView;

import com.velrazo.wordsearch.R;
import com.velrazo.wordsearch.WordSearch;

public class GameTimer implements Runnable {

    /**
     * Static, so every GameTimer shares one count, and stop(false) keeps it for a later resume.
     */
    private static int seconds = 0;
    private boolean running = false;

    public void start()
    {
        running = true;
        // Dropping any queued tick first keeps a second start() from running two tick chains at
        // once.
        GameGlobals.mainHandler.removeCallbacks(this);
        GameGlobals.mainHandler.post(this);
    }

    public void stop(boolean reset)
    {
        running = false;
        if (reset)
            seconds = 0;
    }

    public boolean isRunning()
    {
        return running;
    }

    public int getSeconds()
    {
        return seconds;
    }

    @Override
    public void run() {
        if (running){
            TextView view = ((TextView)WordSearch.instance.findViewById(R.id.time_counter_view));
            String sec = (seconds%60) + "";
            // Pads the seconds to two digits, so 75 seconds shows 1:15 and 5 shows 0:05; the value
            // shown is taken before the increment.
            sec = sec.length() == 1 ? "0" + (seconds%60) : (seconds%60) + "";
            view.setText((seconds/60) + ":" + sec);
            seconds++;

            GameGlobals.mainHandler.postDelayed(this, 1000);
        }
    }
}
