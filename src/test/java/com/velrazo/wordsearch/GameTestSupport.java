/*
 * Base for the Robolectric tests. start resets PlayGamesService with an optional account and
 * photo, runs async tasks inline, builds WordSearch through its full start-up and lets the main
 * looper settle. The view helpers turn board cells into touches at cell centres, find words by
 * scanning the letters in every direction and drag over them, so solve can finish a level after a
 * chosen wait. Because the app keeps its game state in static fields, every test that started the
 * app ends by putting those fields back and stopping the clock.
 */
package com.velrazo.wordsearch;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.games.internal.PlayGamesService;
import com.velrazo.wordsearch.extras.GameGlobals;
import com.velrazo.wordsearch.extras.GameTimer;
import com.velrazo.wordsearch.extras.LevelProgress;
import com.velrazo.wordsearch.extras.LevelSelectView;
import com.velrazo.wordsearch.utils.GameAreaView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts WordSearch as the host does, with the Play Games stand-in signed in or not, and acts on its
 * views as a player does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public abstract class GameTestSupport {
    /**
     * Set by start and read by the helpers and by resetStatics.
     */
    protected ActivityController<WordSearch> controller;
    protected WordSearch activity;

    /** Starts the app; account names the player that signs in, or null. */
    protected WordSearch start(String account) throws Exception {
        // The reset comes before the activity is built, so its start-up meets this account. A
        // photo is only made for a signed-in account.
        PlayGamesService.reset(account, account == null ? null : photo());
        // The words are fetched at once, so that no fetch outlives its test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup() takes the activity through create, start, resume and visible, as the host does.
        controller = Robolectric.buildActivity(WordSearch.class).setup();
        activity = controller.get();
        // Work posted during start-up runs before the test looks at any view.
        idle();
        return activity;
    }

    /** Robolectric keeps the app's static fields between tests: what a test left is undone. */
    @After
    public void resetStatics() {
        // Tests that never started the app have left nothing to undo.
        if (activity != null) {
            GameGlobals.gameMode = 0;
            GameGlobals.matchHandler = null;
            GameGlobals.playerScores = new int[]{-1, -1};
            GameGlobals.statPlaceholders = new String[]{"78%", "1288", "...", "-"};
            // The clock is stopped the same way the finish and leave dialogs stop it.
            new GameTimer().stop(true);
        }
    }

    protected static Uri photo() throws Exception {
        // An 8 by 8 PNG of one colour, written to the app's cache and handed to PlayGamesService
        // as the player's photo.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            photo.eraseColor(0xff8e44ad);
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Runs what is due on the main looper, drawing a frame. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    protected static void waitFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0, and the event is recycled once it has
        // been dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    protected static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // Idling after the up lets click handlers posted by the view run before the test checks
        // anything.
        touch(view, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /** Taps the topic's half of its row in the topic list. */
    protected void tapTopic(int topic) {
        // Two topics share a row: topic 5 is in row 2 and is tapped at three quarters of the row's
        // width, while topic 4 is tapped at one quarter.
        View row = ((ListView) view(R.id.topics_list)).getChildAt(topic / 2);
        tap(row, topic % 2 == 0 ? row.getWidth() / 4f : row.getWidth() * 3 / 4f, row.getHeight() / 2f);
    }

    /** Taps a node of the level path. */
    protected void tapLevel(int level) throws Exception {
        LevelSelectView path = view(R.id.level_select_view);
        // getNodeCenter is private, so it is reached through reflection; it yields the node's {x,
        // y} on the path view.
        Method center = LevelSelectView.class.getDeclaredMethod("getNodeCenter", int.class);
        center.setAccessible(true);
        int[] point = (int[]) center.invoke(path, level);
        tap(path, point[0], point[1]);
    }

    protected static char[] letters() throws Exception {
        Field field = GameAreaView.class.getDeclaredField("gridLetters");
        field.setAccessible(true);
        // get(null) works only because gridLetters is a static field, so this reads the letters of
        // the board last set up.
        return (char[]) field.get(null);
    }

    /** The {x1, y1, x2, y2} cells of the word on the board, read forwards. */
    protected static int[] find(String word, int size) throws Exception {
        return find(letters(), word, size);
    }

    protected static int[] find(char[] letters, String word, int size) {
        // Letters are compared as stored, so the board must hold upper-case letters for a word to
        // be found.
        word = word.toUpperCase();
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                // Eight directions are tried from every start cell, and the end cell is checked
                // before any letter is read, which keeps every index inside the board. With size
                // 5, "CAT" starting at x = 1, y = 2 with dx = 1, dy = 0 returns {1, 2, 3, 2}.
                for (int dx = -1; dx <= 1; dx++) {
                    for (int dy = -1; dy <= 1; dy++) {
                        int endX = x + dx * (word.length() - 1);
                        int endY = y + dy * (word.length() - 1);
                        if ((dx != 0 || dy != 0) && endX >= 0 && endX < size && endY >= 0 && endY < size) {
                            int i = 0;
                            // The index layout x * size + y matches extractWordBetween, so the
                            // cells returned are the ones the game reads.
                            while (i < word.length() && letters[(x + dx * i) * size + y + dy * i] == word.charAt(i)) {
                                i++;
                            }
                            if (i == word.length()) {
                                return new int[]{x, y, endX, endY};
                            }
                        }
                    }
                }
            }
        }
        throw new AssertionError(word + " is not on the board");
    }

    /** Drags over the board from one cell to another. */
    protected void drag(int[] cells, int size) {
        GameAreaView board = view(R.id.game_area);
        // Both operands are ints, so cell is a whole number of pixels: a 1080-pixel board of size
        // 10 gives 108, and cell {2, 3} is touched at (270, 378).
        float cell = board.getWidth() / size;
        // Touching cell centres keeps toGridCell's floor on the intended cell, since 2.5 cells
        // floors to 2.
        touch(board, MotionEvent.ACTION_DOWN, (cells[0] + 0.5f) * cell, (cells[1] + 0.5f) * cell);
        touch(board, MotionEvent.ACTION_MOVE, (cells[2] + 0.5f) * cell, (cells[3] + 0.5f) * cell);
        touch(board, MotionEvent.ACTION_UP, (cells[2] + 0.5f) * cell, (cells[3] + 0.5f) * cell);
        idle();
    }

    /** Finds every word of the level shown, after the given seconds on the clock. */
    protected void solve(int topic, int level, int seconds) throws Exception {
        // The wait comes first, so the clock has run those seconds when the words are found. The
        // board must be showing this level, as setGameForPlay sets it up.
        waitFor(Duration.ofSeconds(seconds));
        LevelProgress progress = new LevelProgress(topic, level);
        for (String word : progress.getWords()) {
            drag(find(word, progress.getGridSize()), progress.getGridSize());
        }
    }
}
