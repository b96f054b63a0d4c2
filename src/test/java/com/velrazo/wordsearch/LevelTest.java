/*
 * Tests level selection, play, pausing, leaving and ads by tapping through a running WordSearch.
 * State is checked in the static GameGlobals and in what LevelProgress reads back from storage.
 * Each test starts signed out, and the helpers in GameTestSupport do the tapping, dragging,
 * solving and simulated waiting. Level states use 0 for unlocked and 1 for locked, and shown
 * titles number levels from 1.
 */
package com.velrazo.wordsearch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.velrazo.wordsearch.extras.GameGlobals;
import com.velrazo.wordsearch.extras.GameUiHelper;
import com.velrazo.wordsearch.extras.LevelProgress;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LevelTest extends GameTestSupport {

    @Test
    public void topicTapShowsItsLevelPathAndASecondTapStartsTheSelectedLevel() throws Exception {
        start(null);
        // Level 1 of topic 1 is unlocked before the menu is opened, so the later taps can select
        // it.
        new LevelProgress(1, 1).setUnlocked(true);
        tapTopic(1);
        assertEquals(View.VISIBLE, view(R.id.level_select_layout).getVisibility());
        assertEquals("Animals-1", text(view(R.id.topic_info_title)));
        // Three empty stars mean the selected level has no score yet.
        assertEquals("\u2606\u2606\u2606", text(view(R.id.topic_info_stars)));

        // Level 2 is still locked, so this tap leaves the selection on the first level.
        tapLevel(2);
        assertEquals("Animals-1", text(view(R.id.topic_info_title)));
        // A first tap on an unlocked level only selects it. Index 1 shows as "Animals-2".
        tapLevel(1);
        assertEquals("Animals-2", text(view(R.id.topic_info_title)));
        assertEquals(0, GameGlobals.gameMode);
        // Tapping the level that is already selected starts it: gameMode changes from 0 (menu) to
        // 1 (playing).
        tapLevel(1);
        assertEquals(1, GameGlobals.gameMode);
        assertArrayEquals(new int[]{1, 1}, GameGlobals.playerScores);
    }

    @Test
    public void sameTopicTappedAgainHidesItsPath() throws Exception {
        start(null);
        tapTopic(4);
        tapTopic(4);
        assertEquals(View.GONE, view(R.id.level_select_layout).getVisibility());
        tapTopic(5);
        assertEquals("Tools-1", text(view(R.id.topic_info_title)));
    }

    @Test
    public void playingALevelToItsEndScoresItAndUnlocksTheNext() throws Exception {
        start(null);
        tapTopic(0);
        tapLevel(0);
        assertEquals(1, GameGlobals.gameMode);
        // One row in the remaining-words list is expected for each word of the level.
        String[] words = new LevelProgress(0, 0).getWords();
        assertEquals(words.length, ((android.view.ViewGroup) view(R.id.remaining_words_layout)).getChildCount());
        assertTrue(Arrays.asList(words).contains(text(view(R.id.next_word_shower)).toLowerCase()));
        waitFor(Duration.ofSeconds(3));
        // The clock shows minutes and two-digit seconds, so 3 seconds reads "0:03".
        assertEquals("0:03", text(view(R.id.time_counter_view)));

        // A drag that spells no word changes nothing.
        int[] first = find(words[0], 6);
        drag(new int[]{first[0], first[1], first[0], first[1]}, 6);
        // The strike-through flag stays clear on the first word's row.
        assertEquals(0, ((TextView) ((android.view.ViewGroup) view(R.id.remaining_words_layout)).getChildAt(0)).getPaintFlags() & android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);

        drag(first, 6);
        assertTrue((((TextView) ((android.view.ViewGroup) view(R.id.remaining_words_layout)).getChildAt(0)).getPaintFlags() & android.graphics.Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        solve(0, 0, 0);
        AlertDialog finish = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(finish.isShowing());
        LevelProgress played = new LevelProgress(0, 0);
        assertEquals(3, played.getScore());
        // The second number is the finishing time in seconds, as RulesTest shows.
        assertArrayEquals(new int[]{0, 4}, played.getLastPosition());
        // Finishing level 0 unlocks level 1 of the same topic, whose state becomes 0.
        assertEquals(0, new LevelProgress(0, 1).getLevelStates()[1]);

        finish.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, GameGlobals.gameMode);
    }

    @Test
    public void backOrPauseOpensTheLeaveDialogAndLeavingTheAppStopsTheClock() throws Exception {
        start(null);
        // Enters topic 2, level 0 directly, without any menu taps.
        GameUiHelper.setGameForPlay(2, 0);
        idle();
        waitFor(Duration.ofSeconds(5));
        controller.pause();
        assertFalse(GameGlobals.timer.isRunning());
        waitFor(Duration.ofSeconds(5));
        controller.resume();
        assertTrue(GameGlobals.timer.isRunning());
        // The five seconds spent paused do not count, so the clock is under 8 seconds, not at 10.
        assertTrue(GameGlobals.timer.getSeconds() < 8);
        // Coming back within a second keeps one clock, a second a second.
        controller.pause();
        controller.resume();
        int seconds = GameGlobals.timer.getSeconds();
        waitFor(Duration.ofSeconds(4));
        // If a second clock were running, four seconds would add eight.
        assertEquals(seconds + 4, GameGlobals.timer.getSeconds());

        activity.onBackPressed();
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(leave.isShowing());
        // The negative button dismisses the leave dialog and keeps the round going.
        leave.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, GameGlobals.gameMode);

        tap(view(R.id.pause_button), 1, 1);
        leave = ShadowAlertDialog.getLatestAlertDialog();
        leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, GameGlobals.gameMode);
        // Leaving resets the clock, and the signed-out menu shows the sign-in prompt again.
        assertEquals(0, GameGlobals.timer.getSeconds());
        assertEquals(View.VISIBLE, view(R.id.sign_required_layout).getVisibility());
    }

    @Test
    public void aLoadedAdShowsAfterATopicTapAndAfterARoundWithNoLevel() throws Exception {
        start(null);
        assertTrue(GameGlobals.adController.isLoaded());
        // Repeated topic taps, 700 ms apart, use up the loaded ad. The 300-tap cap stops the loop
        // if the ad never shows.
        for (int tap = 0; tap < 300 && GameGlobals.adController.isLoaded(); tap++) {
            tapTopic(0);
            waitFor(Duration.ofMillis(700));
        }
        assertFalse(GameGlobals.adController.isLoaded());

        GameUiHelper.setGameForPlay(3, 0);
        GameGlobals.adController.loadAd();
        // A fresh ad is loaded and playerScores is set to {-1, -1}, so finishing this round takes
        // the no-level path that shows the ad.
        GameGlobals.playerScores = new int[]{-1, -1};
        idle();
        solve(3, 0, 0);
        // The ad closed at once, and its listener went back to the menu, which loads the next ad.
        assertEquals(0, GameGlobals.gameMode);
        assertTrue(GameGlobals.adController.isLoaded());
    }
}
