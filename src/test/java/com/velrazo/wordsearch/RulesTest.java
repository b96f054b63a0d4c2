/*
 * Tests the game's rules inside a running WordSearch. They cover how settings are read and
 * rewritten, and the language fallback. They check the line format LevelProgress keeps in
 * game_progress_data_en, and that WordGrid places every word. They also cover which drags
 * GameAreaView accepts, stars by finishing time, and that the final level unlocks nothing.
 */
package com.velrazo.wordsearch;

import com.velrazo.wordsearch.extras.GameGlobals;
import com.velrazo.wordsearch.extras.GameUiHelper;
import com.velrazo.wordsearch.extras.LevelProgress;
import com.velrazo.wordsearch.extras.SettingsStore;
import com.velrazo.wordsearch.extras.WordGrid;
import com.velrazo.wordsearch.utils.GameAreaView;
import com.velrazo.wordsearch.utils.Translations;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RulesTest extends GameTestSupport {

    @Test
    public void settingsKeepTheirKeysAndDefaults() throws Exception {
        start(null);
        // The file holds a comment, a default key in the wrong case and an unknown key.
        GameUiHelper.writeFileText("# a comment\nsound:false\nColour:red", "settings.txt");
        SettingsStore settings = new SettingsStore("settings.txt");
        // A rewrite drops comments and lines whose key is not a default key in its exact case.
        assertEquals("Grids:false", GameUiHelper.readFileText("settings.txt"));
        // Lookups use the exact key here, so "language" finds nothing while "Language" gives the
        // default "en", even though the rewritten file lacks it.
        assertNull(settings.getValue("language"));
        assertNull(settings.getValue("Colour"));
        assertEquals("en", settings.getValue("Language"));
        settings.setValue("GRIDS", "true");
        // The key is written in the case given, and the file now also lists Language.
        assertEquals("GRIDS:true\nLanguage:en", GameUiHelper.readFileText("settings.txt"));
        assertEquals("true", settings.getValue("grids"));
        // An empty value is kept as empty rather than replaced by the default.
        settings.setValue("Sound", "");
        assertEquals("", settings.getValue("Sound"));
    }

    @Test
    public void anUnknownLanguageFallsBackToEnglish() throws Exception {
        start(null);
        // "xx" is not a known language, so Translations uses English.
        GameGlobals.settings.setValue("Language", "xx");
        Translations strings = new Translations();
        assertEquals("en", strings.getLanguage());
        assertEquals("Food", strings.get("food"));
    }

    @Test
    public void progressLinesAreCreatedAndUpdatedInPlace() throws Exception {
        start(null);
        // Lines are added in the order topics are first created, so topic 10 comes before topic 1.
        // Each line has the topic number, then eight scores, eight "a;b" positions and eight
        // states.
        new LevelProgress(10, 0);
        LevelProgress level = new LevelProgress(1, 2);
        assertEquals("10:0-0-0-0-0-0-0-0:-1;-1,-1;-1,-1;-1,-1;-1,-1;-1,-1;-1,-1;-1,-1;-1:0-1-1-1-1-1-1-1\n"
                + "1:0-0-0-0-0-0-0-0:-1;-1,-1;-1,-1;-1,-1;-1,-1;-1,-1;-1,-1;-1,-1;-1:0-1-1-1-1-1-1-1",
                GameUiHelper.readFileText("game_progress_data_en"));
        level.setScore(2);
        level.setLastPosition(new int[]{1, 5});
        level.setUnlocked(true);
        LevelProgress read = new LevelProgress(1, 2);
        assertEquals(2, read.getScore());
        assertArrayEquals(new int[]{1, 5}, read.getLastPosition());
        // Unlocking level 2 sets its state to 0, and the other levels keep theirs. Topic 10's line
        // is left untouched.
        assertArrayEquals(new int[]{0, 1, 0, 1, 1, 1, 1, 1}, read.getLevelStates());
        assertEquals(0, new LevelProgress(10, 0).getScore());
        assertEquals(5, read.getGridCount());
        assertEquals(8, read.getGridSize());
    }

    @Test
    public void wordGridLaysEveryWordAlongALine() throws Exception {
        start(null);
        String[] words = {"carrot", "onion", "garlic", "bean", "pea"};
        // Every cell of the 7-wide grid must hold a letter, including cells no word uses.
        char[] letters = new WordGrid(words, 7).createGrid(false);
        for (char letter : letters) {
            assertTrue(Character.isLetter(letter));
        }
        for (String word : words) {
            // The letters are upper-cased before searching for each lower-case word.
            find(new String(letters).toUpperCase().toCharArray(), word, 7);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void onlyAnAlignedDragOverANewWordOnTheBoardFindsIt() throws Exception {
        start(null);
        GameUiHelper.setGameForPlay(6, 1);
        idle();
        GameAreaView board = view(R.id.game_area);
        Field found = GameAreaView.class.getDeclaredField("foundWords");
        found.setAccessible(true);
        // foundWords is static, so it is read with a null instance.
        List<String> foundWords = (List<String>) found.get(null);
        String word = new LevelProgress(6, 1).getWords()[0];
        int[] cells = find(word, 7);

        // Cells (0,0) to (1,2) are not on a row, column or diagonal, so this drag spells nothing.
        drag(new int[]{0, 0, 1, 2}, 7);
        // Both selections reach index 7, one past the 7-cell edge, and find no word.
        board.submitSelection(new int[]{6, 0, 7, 0}, false);
        board.submitSelection(new int[]{0, 6, 0, 7}, false);
        assertEquals(0, foundWords.size());
        // A drag from end to start still finds the word. Dragging the same word forward again adds
        // nothing, since it is already found.
        drag(new int[]{cells[2], cells[3], cells[0], cells[1]}, 7);
        assertEquals(1, foundWords.size());
        drag(cells, 7);
        assertEquals(1, foundWords.size());
    }

    @Test
    public void starsComeByTimeAndOnlyAFasterTimeIsKept() throws Exception {
        start(null);
        play(0, 0, 40);
        LevelProgress level = new LevelProgress(0, 0);
        // Forty seconds earns one star, and thirty earns two.
        assertEquals(1, level.getScore());
        assertEquals(40, level.getLastPosition()[1]);

        play(0, 0, 30);
        level = new LevelProgress(0, 0);
        assertEquals(2, level.getScore());
        assertEquals(30, level.getLastPosition()[1]);

        play(0, 0, 35);
        level = new LevelProgress(0, 0);
        // A slower 35 seconds keeps both the earlier score and the 30-second time.
        assertEquals(2, level.getScore());
        assertEquals(30, level.getLastPosition()[1]);
        assertTrue(org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("0:30"));
        // Closing the finish dialog resets the clock.
        assertEquals(0, GameGlobals.timer.getSeconds());
    }

    /** Plays a level from the menu and closes its finish dialog. */
    private void play(int topic, int level, int seconds) throws Exception {
        GameUiHelper.setGameForPlay(topic, level);
        idle();
        solve(topic, level, seconds);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void theLastLevelUnlocksNothing() throws Exception {
        start(null);
        // Topic 9, level 4 is the last level. Finishing it with three stars leaves topic 9's
        // states at their default, with only level 0 unlocked.
        play(9, 4, 0);
        assertEquals(3, new LevelProgress(9, 4).getScore());
        assertArrayEquals(new int[]{0, 1, 1, 1, 1, 1, 1, 1}, new LevelProgress(9, 0).getLevelStates());
    }
}
