package com.velrazo.wordsearch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.games.internal.PlayGamesService;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.sun.net.httpserver.HttpServer;
import com.velrazo.wordsearch.extras.GameGlobals;
import com.velrazo.wordsearch.extras.GameUiHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import wordsserver.WordsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OnlineMatchTest extends GameTestSupport {
    /**
     * Holds the 100 characters after the file's first one, the letters of the 10 by 10 board the
     * tests search.
     */
    private String letters;
    private File wordsFile;
    private HttpServer server;

    @Before
    public void startWordsServer() throws Exception {
        // The copy keeps stubs/words.txt unchanged when a test overwrites the served file.
        wordsFile = File.createTempFile("words", ".txt");
        Files.copy(new File("stubs/words.txt").toPath(), wordsFile.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        letters = new String(Files.readAllBytes(wordsFile.toPath()), StandardCharsets.UTF_8).substring(1, 101);
        server = WordsServer.start(RuntimeEnvironment.getApplication().getString(R.string.words_server_url), wordsFile);
    }

    @After
    public void stopWordsServer() {
        server.stop(0);
        wordsFile.delete();
    }

    private String status() {
        return ((Button) view(R.id.find_match_button)).getText().toString();
    }

    private String lastSent() {
        // Returns the most recent message the app sent to the opponent.
        return new String(PlayGamesService.opponentInbox.get(PlayGamesService.opponentInbox.size() - 1), StandardCharsets.UTF_8);
    }

    /** Signed in as Ada, finds a match against Bob, who has answered the handshake when verified. */
    private void findMatch(boolean answer) throws Exception {
        start("Ada");
        // Bob is made available before the search, so the search finds him.
        PlayGamesService.bringOpponent("Bob", photo());
        view(R.id.find_match_button).performClick();
        idle();
        if (answer) {
            // A reply with level 3 and the hash of the same letters passes verification.
            PlayGamesService.opponentSends("0;3:" + GameUiHelper.md5Hex(letters));
            idle();
        }
    }

    private static String move(int[] cells) {
        // Encodes the four numbers find returns, in the same form the app sends for a move.
        return "1;" + cells[0] + ":" + cells[1] + ":" + cells[2] + ":" + cells[3];
    }

    @Test
    public void aMatchIsFoundPlayedAndWon() throws Exception {
        findMatch(false);
        assertEquals("Verifying...", status());
        // Before verification, the app sends its own handshake with level 1 and the hash of the
        // letters.
        assertEquals("0;1:" + GameUiHelper.md5Hex(letters), lastSent());
        PlayGamesService.opponentSends("0;3:" + GameUiHelper.md5Hex(letters));
        idle();
        assertEquals(1, GameGlobals.gameMode);
        assertEquals("Ada (level 1)", text(view(R.id.player_one_text)));
        assertEquals("Bob (level 3)", text(view(R.id.player_two_text)));

        // The board holds nine words. Ada finds five, each sent as a move, and Bob finds four, so
        // Ada wins 5 to 4.
        String[] words = {"apple", "tiger", "river", "stone", "cloud", "ocean", "plane", "music", "house"};
        for (int i = 0; i < 5; i++) {
            drag(find(words[i], 10), 10);
            assertEquals(move(find(words[i], 10)), lastSent());
        }
        for (int i = 5; i < 9; i++) {
            PlayGamesService.opponentSends(move(find(words[i], 10)));
            idle();
        }
        AlertDialog finish = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(finish.isShowing());
        assertEquals("You won!", shadowTitle(finish));
        assertNull(GameGlobals.matchHandler);
        finish.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, GameGlobals.gameMode);
        // After one win out of one game, the stats read 100%.
        assertEquals("Wins 100%  Played 1  Won 1  Level 1", text(view(R.id.player_stats_text)));
    }

    private static String shadowTitle(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog).getTitle().toString();
    }

    @Test
    public void statsComeFromTheAchievementsAndTheHandshakeSendsTheLevel() throws Exception {
        start("Ada");
        // Six rounds alternating a win and a loss give 3 wins, and six straight wins make 12
        // played and 9 won, so 75%. The level shown then is 2.
        for (int round = 0; round < 6; round++) {
            GameUiHelper.updateAchievement(round % 2 == 0);
        }
        for (int round = 0; round < 6; round++) {
            GameUiHelper.updateAchievement(true);
        }
        view(R.id.player_stats_button).performClick();
        assertEquals("Wins 75%  Played 12  Won 9  Level 2", text(view(R.id.player_stats_text)));
        PlayGamesService.bringOpponent("Bob", photo());
        view(R.id.find_match_button).performClick();
        idle();
        // The handshake carries that same level 2.
        assertTrue(lastSent().startsWith("0;2:"));
    }

    @Test
    public void aSearchCanBeCanceled() throws Exception {
        start("Ada");
        view(R.id.find_match_button).performClick();
        // During a search, the stats button becomes Cancel. Tapping it shows "Canceling..." until
        // the queued work runs.
        assertEquals("Searching...", status());
        Button stats = view(R.id.player_stats_button);
        assertEquals("Cancel", stats.getText().toString());
        stats.performClick();
        assertEquals("Canceling...", status());
        idle();
        assertEquals("Find match", status());
        assertEquals("Stats", stats.getText().toString());
        assertNull(GameGlobals.matchHandler);
    }

    @Test
    public void aFailedConnectionOrABadServerLineEndsTheSearch() throws Exception {
        start("Ada");
        view(R.id.find_match_button).performClick();
        idle();
        // The service answers that the room failed to connect.
        GameGlobals.matchHandler.onRoomConnected(6, new Room("room_1"));
        idle();
        assertEquals("No match found", status());
        // A room that fails to connect sends no handshake.
        assertTrue(PlayGamesService.opponentInbox.isEmpty());
        assertNull(GameGlobals.matchHandler);
        // "No match found" stays for a while. The wait lets the button return to "Find match"
        // before the next search.
        waitFor(Duration.ofMillis(1300));

        // The served file now holds only a line that is not a board, so the next search ends
        // without a match.
        Files.write(wordsFile.toPath(), "no words here\n".getBytes(StandardCharsets.UTF_8));
        view(R.id.find_match_button).performClick();
        idle();
        assertEquals("No match found", status());
        assertNull(GameGlobals.matchHandler);
        waitFor(Duration.ofMillis(1300));
        assertEquals("Find match", status());
    }

    @Test
    public void theHandshakeFailsOnOtherLettersALevelOutOfRangeOrNoAnswer() throws Exception {
        findMatch(false);
        // A hash of other letters shows the two players hold different boards.
        PlayGamesService.opponentSends("0;3:" + GameUiHelper.md5Hex("other letters"));
        idle();
        assertEquals("No match found", status());
        assertEquals(0, GameGlobals.gameMode);

        findMatch(false);
        // Level 22 is refused as out of range, with a toast naming the cause.
        PlayGamesService.opponentSends("0;22:" + GameUiHelper.md5Hex(letters));
        idle();
        assertEquals("Verification failed.(Not valid number)", ShadowToast.getTextOfLatestToast());
        assertEquals("No match found", status());

        findMatch(false);
        // With no handshake answer within 12 seconds, the search gives up.
        waitFor(Duration.ofSeconds(12));
        assertEquals("Other player is not responding!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, GameGlobals.gameMode);
    }

    @Test
    public void theOpponentLeavingWinsTheRound() throws Exception {
        findMatch(true);
        // When the opponent leaves mid-round, Ada is declared the winner.
        PlayGamesService.opponentLeaves();
        idle();
        assertEquals("The other player left the game.", ShadowToast.getTextOfLatestToast());
        assertEquals("You won!", shadowTitle(ShadowAlertDialog.getLatestAlertDialog()));
        assertNull(GameGlobals.matchHandler);
    }

    @Test
    public void aCheatingMoveEndsTheMatch() throws Exception {
        findMatch(true);
        // These cells do not lie on one straight line, the same shape RulesTest rejects as a drag,
        // so the app ends the match as cheating.
        PlayGamesService.opponentSends("1;0:0:1:2");
        idle();
        assertEquals("Other player is cheating!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, GameGlobals.gameMode);
        assertNull(GameGlobals.matchHandler);
    }

    @Test
    public void leavingAnOnlineRoundLeavesTheRoom() throws Exception {
        findMatch(true);
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, GameGlobals.gameMode);
        assertNull(GameGlobals.matchHandler);
        // Ada is still signed in after leaving, so the profile shows, not the sign-in prompt.
        assertEquals(View.VISIBLE, view(R.id.player_profile_layout).getVisibility());
    }

    @Test
    public void stopDisconnectsAndAbandonsAnOpenMatch() throws Exception {
        findMatch(true);
        waitFor(Duration.ofSeconds(5));
        // Stopping the activity during an open match disconnects the client, abandons the match,
        // returns to the menu and resets the clock.
        controller.pause().stop();
        assertTrue(!GameGlobals.apiClient.isConnected());
        assertNull(GameGlobals.matchHandler);
        assertEquals(0, GameGlobals.gameMode);
        assertEquals(0, GameGlobals.timer.getSeconds());
    }
}
