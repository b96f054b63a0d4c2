/*
 * Most methods here are static and reach the screen through WordSearch.instance, so they need that
 * activity created and its layouts inflated before they run. Text files are read and written whole
 * in the app's private storage, and the line helpers rebuild a file from its newline-split text.
 * The board helpers turn touch points into {column, row} cells, test a stroke's angle and read the
 * letters between its two end cells; isNewWordFound then checks those letters against the word
 * list and the words already found. The screen helpers share state kept in GameGlobals (fonts,
 * strings, the match handler, stat placeholders, the timer) and in the two fields below:
 * shownTopic drives the level path toggle, and matchDialog keeps a single leave dialog. Online
 * stats come from two incremental achievements, which updateAchievement counts up and
 * loadPlayerStats turns into the stats line.
 */
package com.velrazo.wordsearch.extras;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.b.AchievementBuffer;
import com.google.android.gms.games.b.Achievements;
import com.velrazo.wordsearch.R;
import com.velrazo.wordsearch.WordSearch;
import com.velrazo.wordsearch.utils.GameAreaView;
import com.velrazo.wordsearch.utils.ProfilePhotoView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Static helpers that join the screens of WordSearch, the app's private files and the rules of the
 * board. Every text shown comes from GameGlobals.strings.
 */
public class GameUiHelper {

    // Incremental achievements that count the online rounds played and won.
    private static final String PLAYED_ACHIEVEMENT = "CgkI_rounds_played";
    private static final String WON_ACHIEVEMENT = "CgkI_rounds_won";
    /**
     * One generator, shared by rollRandom, for the life of the process.
     */
    private static final Random random = new Random();
    // Topic whose level path is shown, -1 for none.
    private static int shownTopic = -1;
    /**
     * The leave-match dialog last built. It is kept so that a second dialog is not stacked on an
     * open one and so that hideMatchDialog can close it; it is null until the first one is built.
     */
    private static AlertDialog matchDialog = null;

    //Files......................................................................
    public static String readFileText(String fileName) {
        // Reads in 4096-byte chunks and decodes as UTF-8 only at the end, so a multi-byte
        // character split across two chunks still decodes correctly. Any failure, a missing file
        // included, is printed and yields an empty string, so callers never get null.
        try (InputStream in = WordSearch.instance.openFileInput(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Replaces the file's whole content, and MODE_PRIVATE keeps the file to this app. A failure is
     * only printed; the caller is not told.
     */
    public static void writeFileText(String text, String fileName) {
        try (OutputStream out = WordSearch.instance.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(text.getBytes("UTF-8"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The existence check stops readFileText from printing a stack trace for a file that was never
     * written. A missing or empty file gets the line alone, so a file never starts with a blank
     * line; otherwise the line follows a newline, so "a\nb" plus "c" gives "a\nb\nc".
     */
    public static void appendLineToFile(String line, String fileName) {
        String text = WordSearch.instance.getFileStreamPath(fileName).exists() ? readFileText(fileName) : "";
        writeFileText(text.isEmpty() ? line : text + "\n" + line, fileName);
    }

    public static String readFileLine(int index, String fileName) {
        // Index 0 is the first line. A missing file reads as "", which splits into one empty line,
        // so index 0 then gives "". split also drops trailing empty strings, so any index past the
        // last non-empty line throws ArrayIndexOutOfBoundsException.
        return readFileText(fileName).split("\n")[index];
    }

    public static void replaceFileLine(String line, int index, String fileName) {
        // The line must already exist: the array is only as long as the split text, so replacing
        // index 3 of a two-line file throws before anything is written. Blank lines at the end of
        // the file are dropped by split and are not written back.
        String[] lines = readFileText(fileName).split("\n");
        lines[index] = line;
        writeFileText(joinWithSeparator(lines, "\n"), fileName);
    }

    public static String joinWithSeparator(String[] parts, String separator) {
        // Separators go only between parts: {"a", "b"} with "\n" gives "a\nb" with no newline at
        // the end, which is the same shape appendLineToFile builds.
        return TextUtils.join(separator, parts);
    }

    //Board rules................................................................
    /**
     * The {column, row} cell under a pixel point; a point left of or above the board gives -1.
     */
    public static int[] toGridCell(float cellSize, float x, float y) {
        // Floor, unlike a cast that rounds toward zero, keeps small negative offsets off cell 0.
        // With 100-pixel cells, x = -30 gives column -1 and x = 250 gives column 2.
        return new int[]{(int) Math.floor(x / cellSize), (int) Math.floor(y / cellSize)};
    }

    public static double angleBetween(Point start, Point end) {
        // atan2 of dy then dx gives -180 to 180 degrees. Screen y grows downward, so a drag
        // straight down is 90 and straight up is -90; equal points give 0.
        return Math.toDegrees(Math.atan2(end.y - start.y, end.x - start.x));
    }

    /**
     * Rows, columns and diagonals lie at multiples of 45 degrees.
     */
    public static boolean isAngleAligned(double angle) {
        // The angle is snapped to the nearest multiple of 45 and must lie within 0.001 degree of
        // it: 90.0 snaps to 90 and passes, 30.0 snaps to 45 and fails, and -135.0 passes.
        return Math.abs(angle - Math.round(angle / 45) * 45) < 0.001;
    }

    /**
     * Letters stand at x * gridSize + y; the selection must be aligned.
     */
    public static String extractWordBetween(int[] positions, char[] letters, int gridSize) {
        // Each axis steps by -1, 0 or 1 toward the end cell, and the length counts both ends along
        // the longer axis. For {0, 0, 2, 2} on a 5-wide grid, both steps are 1, the length is 3
        // and letters are read at indexes 0, 6 and 12; a single cell gives steps 0 and length 1.
        int stepX = Integer.signum(positions[2] - positions[0]);
        int stepY = Integer.signum(positions[3] - positions[1]);
        int length = Math.max(Math.abs(positions[2] - positions[0]), Math.abs(positions[3] - positions[1])) + 1;
        StringBuilder word = new StringBuilder();
        for (int i = 0; i < length; i++) {
            word.append(letters[(positions[0] + stepX * i) * gridSize + positions[1] + stepY * i]);
        }
        return word.toString();
    }

    /**
     * The selected letters, read either way, are one of the words and not found yet. A selection
     * that leaves the board finds nothing.
     */
    public static boolean isNewWordFound(String[] words, int[] positions, int gridSize, char[] letters, List<String> foundWords) {
        // All four entries, both x values and both y values, must lie in 0 to gridSize - 1. This
        // keeps extractWordBetween's indexes inside letters, and a -1 from toGridCell stops here.
        for (int position : positions) {
            if (position < 0 || position >= gridSize) {
                return false;
            }
        }
        String word = extractWordBetween(positions, letters, gridSize);
        // Both directions are tried, so a word laid backwards on the board counts. Once it is
        // found in either direction, it is refused in both.
        String reversed = new StringBuilder(word).reverse().toString();
        // Found words are checked before the word list, so a repeat returns false even though it
        // is listed. Every comparison ignores case.
        for (String found : foundWords) {
            if (found.equalsIgnoreCase(word) || found.equalsIgnoreCase(reversed)) {
                return false;
            }
        }
        for (String candidate : words) {
            if (candidate.equalsIgnoreCase(word) || candidate.equalsIgnoreCase(reversed)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Half transparent, so the letters stay readable under the strokes.
     */
    public static int[] getPaletteColors() {
        return new int[]{
                Color.parseColor("#8027ae60"),
                Color.parseColor("#802980b9"),
                Color.parseColor("#808e44ad"),
                Color.parseColor("#80f39c12"),
                Color.parseColor("#80e74c3c"),
                Color.parseColor("#8016a085")
        };
    }

    public static void showRemainingWords(String[] words) {
        // The layout is cleared first, so a call replaces the list instead of adding to it.
        // Children are added in the order of words, so child i shows words[i], which
        // markFoundWords relies on.
        ViewGroup layout = (ViewGroup) WordSearch.instance.findViewById(R.id.remaining_words_layout);
        layout.removeAllViews();
        for (String word : words) {
            TextView view = new TextView(WordSearch.instance);
            view.setText(word.toUpperCase());
            view.setTextColor(Color.parseColor("#212121"));
            view.setTypeface(GameGlobals.regularFont);
            // Side padding of 8 dp is turned into pixels through GameGlobals.density: a density of
            // 2.75 gives (int) 22.0 = 22 px.
            view.setPadding((int) (8 * GameGlobals.density), 0, (int) (8 * GameGlobals.density), 0);
            layout.addView(view);
        }
    }

    /**
     * Strikes through the listed word that was found, read either way.
     */
    public static void markFoundWords(String[] words, String foundWord) {
        // Must be given the same array that showRemainingWords laid out, because words[i] is
        // matched to the layout's child i. Every matching entry is struck, so a word listed twice
        // is struck twice.
        ViewGroup layout = (ViewGroup) WordSearch.instance.findViewById(R.id.remaining_words_layout);
        String reversed = new StringBuilder(foundWord).reverse().toString();
        for (int i = 0; i < words.length; i++) {
            if (words[i].equalsIgnoreCase(foundWord) || words[i].equalsIgnoreCase(reversed)) {
                TextView view = (TextView) layout.getChildAt(i);
                view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                view.setTextColor(Color.parseColor("#95a5a6"));
            }
        }
    }

    public static void showNextWord(String word) {
        ((TextView) WordSearch.instance.findViewById(R.id.next_word_shower)).setText(word);
    }

    //Screens....................................................................
    public static void createTopicsList(boolean empty) {
        ((ListView) WordSearch.instance.findViewById(R.id.topics_list)).setAdapter(new TopicAdapter(empty));
    }

    /**
     * Buttons get the slab font, bold text the bold font and other text the regular one.
     */
    public static void applyTypefaceRecursive(Context context, View root) {
        // Groups are descended into rather than styled. Button is tested before TextView because a
        // Button is also a TextView; in the other order, buttons would get the text fonts.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                applyTypefaceRecursive(context, ((ViewGroup) root).getChildAt(i));
            }
        } else if (root instanceof Button) {
            ((Button) root).setTypeface(GameGlobals.slabFont);
        } else if (root instanceof TextView) {
            TextView text = (TextView) root;
            // A TextView with no typeface counts as not bold and gets the regular font.
            boolean bold = text.getTypeface() != null && text.getTypeface().isBold();
            text.setTypeface(bold ? GameGlobals.boldFont : GameGlobals.regularFont);
        }
    }

    /**
     * Shows the level path of the topic with the first level's info; the shown topic tapped again
     * hides it.
     */
    public static void toggleLevelSelect(int topic) {
        View layout = WordSearch.instance.findViewById(R.id.level_select_layout);
        // Hiding needs both the same topic and a visible layout. If the layout was hidden
        // elsewhere, tapping the same topic shows it again instead of hiding it.
        if (shownTopic == topic && layout.getVisibility() == View.VISIBLE) {
            layout.setVisibility(View.GONE);
            shownTopic = -1;
            return;
        }
        shownTopic = topic;
        // The path and the info line are both built from level 0's LevelProgress. Its
        // getLevelStates must hold at least getGridCount entries, or arraycopy throws.
        LevelProgress firstLevel = new LevelProgress(topic, 0);
        int[] levelStates = firstLevel.getLevelStates();
        // For a grid count of 4 the array is {4, s0, s1, s2, s3}.
        int[] states = new int[firstLevel.getGridCount() + 1];
        // Index 0 is the number of nodes, then one state per level.
        states[0] = firstLevel.getGridCount();
        System.arraycopy(levelStates, 0, states, 1, firstLevel.getGridCount());
        ((LevelSelectView) WordSearch.instance.findViewById(R.id.level_select_view)).setLevelData(states, topic);
        // The title is the second colon-separated part of the topic entry plus "-1" for the first
        // level: an entry "t:Animals" gives "Animals-1". An entry with no colon throws.
        setTopicInfo(GameGlobals.topics[topic].split(":")[1] + "-1", firstLevel.getLastPosition(), firstLevel.getScore());
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * lastPosition is the best time as {minutes, seconds}, {-1, -1} for none; score is 0 to 3 stars.
     */
    public static void setTopicInfo(String title, int[] lastPosition, int score) {
        ((TextView) WordSearch.instance.findViewById(R.id.topic_info_title)).setText(title);
        ((TextView) WordSearch.instance.findViewById(R.id.topic_info_time)).setText(
                Arrays.equals(lastPosition, new int[]{-1, -1}) ? ""
                        : String.format(GameGlobals.strings.get("best_time"), formatTime(lastPosition)));
        ((TextView) WordSearch.instance.findViewById(R.id.topic_info_stars)).setText(formatStars(score));
    }

    private static String formatTime(int[] time) {
        // Seconds get a leading zero below 10 and minutes never do: {2, 5} gives "2:05" and {12,
        // 30} gives "12:30".
        return time[0] + ":" + (time[1] < 10 ? "0" : "") + time[1];
    }

    private static String formatStars(int stars) {
        // Filled stars come first, then empty ones, always three in all: 2 gives two filled stars
        // and one empty one. Only 0 to 3 work; any other count makes substring throw.
        return "\u2605\u2605\u2605".substring(0, stars) + "\u2606\u2606\u2606".substring(stars);
    }

    public static void setGameForPlay(int topic, int level) {
        // Records the level being played as {topic, level}.
        GameGlobals.playerScores = new int[]{topic, level};
        // The game screen is shown before the board is looked up and given its size and words,
        // both taken from this level's LevelProgress.
        WordSearch.instance.showScreen(1);
        LevelProgress levelProgress = new LevelProgress(topic, level);
        ((GameAreaView) WordSearch.instance.findViewById(R.id.game_area))
                .setGridSize(levelProgress.getGridSize())
                .setWords(levelProgress.getWords());
    }

    /**
     * The online arena: the server's letters on the board, both players with their levels and
     * photos (this player first).
     */
    public static GameAreaView setUpGameBoard(String[] words, char[] letters, String[] names, int[] levels, Uri[] photos) {
        WordSearch.instance.showScreen(1);
        GameAreaView board = (GameAreaView) WordSearch.instance.findViewById(R.id.game_area);
        // The board side comes from the letter count, which must be a perfect square: 64 letters
        // give an 8 by 8 board.
        board.setGridSize((int) Math.sqrt(letters.length)).setWordsWithLetters(words, letters);
        board.markOpponentDone();
        // names, levels and photos are read at index 0 for this player and index 1 for the
        // opponent, so each array needs two entries.
        WordSearch.instance.findViewById(R.id.players_layout).setVisibility(View.VISIBLE);
        ((TextView) WordSearch.instance.findViewById(R.id.player_one_text)).setText(
                String.format(GameGlobals.strings.get("player_level"), names[0], levels[0]));
        ((TextView) WordSearch.instance.findViewById(R.id.player_two_text)).setText(
                String.format(GameGlobals.strings.get("player_level"), names[1], levels[1]));
        ((ProfilePhotoView) WordSearch.instance.findViewById(R.id.player_one_photo)).loadPhoto(photos[0], false);
        ((ProfilePhotoView) WordSearch.instance.findViewById(R.id.player_two_photo)).loadPhoto(photos[1], false);
        return board;
    }

    public static void showGameFinishDialog(int stars, int[] time) {
        // The stars go on one line and the time on the next: 3 stars and {1, 7} give three filled
        // stars, then "1:07".
        showFinishDialog(GameGlobals.strings.get("level_complete"), formatStars(stars) + "\n" + formatTime(time));
    }

    public static void showMultiplayerFinishDialog(boolean won, int score, int[] time) {
        // Only the title depends on the outcome; the message is the formatted score, then the
        // time.
        showFinishDialog(GameGlobals.strings.get(won ? "you_won" : "you_lost"),
                String.format(GameGlobals.strings.get("score"), score) + "\n" + formatTime(time));
    }

    private static void showFinishDialog(String title, String message) {
        // setCancelable(false) leaves OK as the only way to close the dialog from the screen, so
        // closing it always runs the clock stop, the return to the menu and the sign-in refresh.
        new AlertDialog.Builder(WordSearch.instance)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(GameGlobals.strings.get("ok"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A relayout of the board after the round restarts its clock.
                        GameGlobals.timer.stop(true);
                        WordSearch.instance.showScreen(0);
                        // Redraws the menu's profile or sign-in prompt for the menu just shown.
                        refreshSignInState();
                    }
                })
                .show();
    }

    /**
     * Leaving leaves the room of an online match, resets the clock and returns to the menu.
     */
    public static void showLeaveMatchDialog(final RealtimeMatch match) {
        // A call while the dialog is already open is ignored, so repeated calls do not stack
        // dialogs.
        if (matchDialog != null && matchDialog.isShowing()) {
            return;
        }
        matchDialog = new AlertDialog.Builder(WordSearch.instance)
                .setMessage(GameGlobals.strings.get("leave_match"))
                .setPositiveButton(GameGlobals.strings.get("leave"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (match != null) {
                            match.leaveRoom();
                            // Clearing the handler lets the Find match button start a new match,
                            // because that button only starts one while matchHandler is null.
                            GameGlobals.matchHandler = null;
                        }
                        WordSearch.instance.showScreen(0);
                        GameGlobals.timer.stop(true);
                        refreshSignInState();
                    }
                })
                .setNegativeButton(GameGlobals.strings.get("stay"), null)
                .show();
    }

    public static void hideMatchDialog() {
        // Does nothing when no leave dialog was built or the last one is already closed.
        if (matchDialog != null && matchDialog.isShowing()) {
            matchDialog.dismiss();
        }
    }

    /**
     * Find match is the status button of the match it starts; while it searches, the stats button
     * cancels the search.
     */
    public static void setUpMainMenuButtons() {
        final Button findMatchButton = (Button) WordSearch.instance.findViewById(R.id.find_match_button);
        final Button statsButton = (Button) WordSearch.instance.findViewById(R.id.player_stats_button);
        findMatchButton.setText(GameGlobals.strings.get("find_match"));
        statsButton.setText(GameGlobals.strings.get("player_stats"));
        findMatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signed out, a tap only shows a toast. Signed in with a match already running, a
                // tap does nothing, so only one RealtimeMatch exists at a time.
                if (!GameGlobals.apiClient.isConnected()) {
                    Toast.makeText(WordSearch.instance, GameGlobals.strings.get("need_sign_in"), Toast.LENGTH_SHORT).show();
                } else if (GameGlobals.matchHandler == null) {
                    // The match gets the words server address from resources and this button, and
                    // it is stored in GameGlobals before startMatch runs. The stats button then
                    // becomes a red cancel button.
                    GameGlobals.matchHandler = new RealtimeMatch(WordSearch.instance.getString(R.string.words_server_url), findMatchButton);
                    GameGlobals.matchHandler.startMatch();
                    statsButton.setText(GameGlobals.strings.get("cancel_match"));
                    statsButton.setBackgroundColor(Color.parseColor("#c0392b"));
                }
            }
        });
        statsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel is chosen by the button's current text, compared without case, rather
                // than by a flag. It applies only while a handler exists and the label reads
                // cancel_match's text; in every other state the tap loads the stats.
                if (GameGlobals.matchHandler != null
                        && statsButton.getText().toString().equalsIgnoreCase(GameGlobals.strings.get("cancel_match"))) {
                    GameGlobals.matchHandler.cancelSearch();
                } else {
                    loadPlayerStats();
                }
            }
        });
        // An ad is requested each time the menu buttons are set up.
        GameGlobals.adController.loadAd();
    }

    /**
     * The signed-in profile: the name, and the stats, whose level the match handshake sends.
     */
    public static void setPlayerName(String name) {
        ((TextView) WordSearch.instance.findViewById(R.id.player_name_text)).setText(name);
        // Stats are reloaded each time a name is set, so the line shows placeholders until the
        // achievements arrive.
        loadPlayerStats();
    }

    /**
     * The menu's profile when connected, else the sign-in prompt.
     */
    public static void refreshSignInState() {
        // Signed in, the activity's own onConnected redraws the profile, called with a null
        // Bundle.
        if (GameGlobals.apiClient.isConnected()) {
            WordSearch.instance.onConnected((Bundle) null);
            return;
        }
        // Signed out, the profile is hidden, the sign-in prompt is shown, and its texts and click
        // handler are set again on every call.
        WordSearch.instance.findViewById(R.id.player_profile_layout).setVisibility(View.GONE);
        WordSearch.instance.findViewById(R.id.sign_required_layout).setVisibility(View.VISIBLE);
        ((TextView) WordSearch.instance.findViewById(R.id.you_need_sign_in_text_view)).setText(GameGlobals.strings.get("need_sign_in"));
        Button signInButton = (Button) WordSearch.instance.findViewById(R.id.sign_in_button);
        signInButton.setText(GameGlobals.strings.get("sign_in"));
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while a connect is in progress is ignored. GPG is saved as "true" before
                // connect is called, so the setting is written even if the connect then fails.
                if (!GameGlobals.apiClient.isConnecting()) {
                    GameGlobals.settings.setValue("GPG", "true");
                    GameGlobals.apiClient.connect();
                }
            }
        });
    }

    /**
     * Shows statPlaceholders and, when signed in, fills them from the achievements: win rate,
     * rounds played, rounds won and the level (1 to 21).
     */
    public static void loadPlayerStats() {
        // The current placeholders are shown first. Signed out, nothing else happens; signed in,
        // the callback replaces the placeholders and shows them again.
        showPlayerStats();
        if (!GameGlobals.apiClient.isConnected()) {
            return;
        }
        Games.Achievements.load(GameGlobals.apiClient, false).setResultCallback(
                new PendingResult.ResultCallback<Achievements.LoadAchievementsResult>() {
            @Override
            public void onResult(Achievements.LoadAchievementsResult result) {
                // Status 0 is success; any other status leaves the old placeholders on screen.
                if (result.getStatus().getStatusCode() != 0) {
                    return;
                }
                int played = 0;
                int won = 0;
                AchievementBuffer achievements = result.getAchievements();
                // Only the two ids are read, and an absent achievement leaves its count at 0.
                for (int i = 0; i < achievements.getCount(); i++) {
                    if (achievements.getAchievementId(i).equals(PLAYED_ACHIEVEMENT)) {
                        played = achievements.getCurrentSteps(i);
                    } else if (achievements.getAchievementId(i).equals(WON_ACHIEVEMENT)) {
                        won = achievements.getCurrentSteps(i);
                    }
                }
                // The buffer is released once both counts have been copied out, before the text is
                // built.
                result.release();
                // The win rate uses whole-number division with a guard for zero rounds: 7 won of
                // 12 played gives 700 / 12 = 58%, and the level is 1 + 7 / 5 = 2. The level
                // reaches its cap of 21 at 100 wins.
                GameGlobals.statPlaceholders = new String[]{
                        (played == 0 ? 0 : won * 100 / played) + "%",
                        String.valueOf(played),
                        String.valueOf(won),
                        String.valueOf(Math.min(21, 1 + won / 5))
                };
                showPlayerStats();
            }
        });
    }

    /**
     * The cast hands the four strings to format as separate arguments, in array order.
     */
    private static void showPlayerStats() {
        ((TextView) WordSearch.instance.findViewById(R.id.player_stats_text)).setText(
                String.format(GameGlobals.strings.get("stats_format"), (Object[]) GameGlobals.statPlaceholders));
    }

    /**
     * Counts an online round, and a won one too.
     */
    public static void updateAchievement(boolean won) {
        // Every round adds to the played count and a win adds to both counts. So, as counted here,
        // won never exceeds played, and the win rate above stays at or under 100%.
        Games.Achievements.increment(GameGlobals.apiClient, PLAYED_ACHIEVEMENT, 1);
        if (won) {
            Games.Achievements.increment(GameGlobals.apiClient, WON_ACHIEVEMENT, 1);
        }
    }

    public static void openStorePage() {
        // A market: link to this app's own package, opened through ACTION_VIEW.
        WordSearch.instance.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + WordSearch.instance.getPackageName())));
    }

    /**
     * A settings row whose switch saves Grids; the board draws its lines when it is "true".
     */
    public static void addGridLinesSetting(LinearLayout bars) {
        LinearLayout row = new LinearLayout(WordSearch.instance);
        TextView label = new TextView(WordSearch.instance);
        label.setText(GameGlobals.strings.get("grid_lines"));
        label.setTextColor(Color.parseColor("#212121"));
        Switch gridSwitch = new Switch(WordSearch.instance);
        // The switch starts on only for a saved "true", in any case; any other value starts it
        // off.
        gridSwitch.setChecked(GameGlobals.settings.getValue("Grids").equalsIgnoreCase("true"));
        gridSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each flip is saved at once as "true" or "false".
                GameGlobals.settings.setValue("Grids", String.valueOf(isChecked));
            }
        });
        // A width of 0 with weight 1 gives the label the row's free width and pushes the switch to
        // the end.
        row.addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(gridSwitch);
        bars.addView(row);
    }

    //Small helpers..............................................................
    public static boolean rollRandom(int n) {
        // Returns true with a chance of 1 in n, so n = 4 gives true about a quarter of the time. n
        // must be positive, or nextInt throws IllegalArgumentException.
        return random.nextInt(n) == 0;
    }

    public static String md5Hex(String text) {
        try {
            // MD5 and UTF-8 are always available on the platform, so the checked exceptions are
            // wrapped in an unchecked one rather than handled.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // The digest is read as a positive number and padded to 32 hex digits, so leading zero
            // bytes are kept: a digest starting with byte 0x0f prints as "0f...".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}
