/*
 * Runs one two-player Play Games real-time match. startMatch() downloads the puzzle letters and
 * word list in the background and requests an auto-matched room, and the room callbacks record the
 * room id and the opponent. A handshake message then confirms that both players hold the same
 * letters before the board is built. Progress and errors are shown through the status button's
 * text, which cancelSearch() and onLeftRoom() also read back as state. Moves arrive as messages
 * and go to the GameAreaView, and GameGlobals.matchHandler is cleared when the room is left or the
 * match reset.
 */
package com.velrazo.wordsearch.extras;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.velrazo.wordsearch.R;
import com.velrazo.wordsearch.WordSearch;
import com.velrazo.wordsearch.utils.GameAreaView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

public class RealtimeMatch implements RealTimeMessageReceivedListener, RoomStatusUpdateListener, RoomUpdateListener{

    private String url = null;
    private Button statusButton = null;
    private String roomId;
    /**
     * Static, so the lists from the last download are shared by every instance and stay set until
     * a later download replaces them; both are null until the first download succeeds.
     */
    private static String[] wordList;
    private static char[] gameChars;
    private Participant opponent;
    /**
     * Set when a cancel is requested before a room id is known, so onRoomCreated can leave the
     * room as soon as it exists.
     */
    private boolean cancelPending = false;

    /**
     * True once the peer's handshake has passed; moves are ignored until then, and the 12 second
     * timeout checks it.
     */
    private boolean verified = false;

    private GameAreaView gameArea;

    public RealtimeMatch(String URL, Button statusButton){
        this.url = URL;
        this.statusButton = statusButton;
    }

    // Message format: "<type>;<payload>". Type 0 is the verification handshake, type 1 a move.
    private void handleMessage(byte[] data)
    {
        // String.split drops trailing empty parts, so "0;" gives one part and is ignored like any
        // message without a separator; text after a second ';' is dropped too.
        String[] split = new String(data, Charset.forName("UTF-8")).split(";");
        if (split.length < 2)
            return;
        // The handshake is processed only once; after verification, further type 0 messages have
        // no effect.
        if (split[0].equalsIgnoreCase("0"))
        if (!verified)
        {
            String[] playerData = split[1].split(":");
            // Without downloaded letters there is nothing to compare the peer's hash with, so the
            // match is abandoned.
            if (gameChars == null)
            {
                Toast.makeText(WordSearch.instance, "Game chars not valid!", Toast.LENGTH_SHORT).show();
                leaveRoom();
                showError();
                return;
            }
            // The payload must be "<level>:<hash>"; isDigitsOnly rejects signs, and
            // parseIntOrDefault turns a number too large for an int into -1. For "0;7:ab12",
            // playerData is ["7","ab12"] and the level is 7, which passes the 1 to 21 check.
            int playerLevel = playerData.length >= 2 && TextUtils.isDigitsOnly(playerData[0]) ? parseIntOrDefault(playerData[0], -1) : -1;
            if (playerLevel >= 1 && playerLevel <= 21)
            {

                // Matching hashes mean both devices downloaded the same letters, so both boards
                // are built from identical input.
                if (!GameUiHelper.md5Hex(new String(gameChars)).equalsIgnoreCase(playerData[1]))
                {
                    leaveRoom();
                    showError();
                    return;
                }
                Player _player = Games.Players.getCurrentPlayer(GameGlobals.apiClient);
                // Names, levels and icons are ordered local player first and opponent second;
                // opponent must already have been set by onRoomConnected.
                gameArea = GameUiHelper.setUpGameBoard(wordList, gameChars,
                    new String[]{_player.getDisplayName(), opponent.getDisplayName()},
                    new int[]{Integer.parseInt(GameGlobals.statPlaceholders[3]), playerLevel},
                    new Uri[]{_player.getIconImageUri(), opponent.getIconImageUri()});

                if (WordSearch.showDebugToasts)
                Toast.makeText(WordSearch.instance,"Davetli " + Arrays.toString(new Uri[]{_player.getIconImageUri(), opponent.getIconImageUri()}), Toast.LENGTH_LONG).show();
                verified = true;
                showMatchFound();
            } else {
                Toast.makeText(WordSearch.instance, "Verification failed.(Not valid number)", Toast.LENGTH_SHORT).show();
                leaveRoom();
                showError();
            }
        }


        // A move is four colon-separated integers, so "1;2:3:2:7" applies [2, 3, 2, 7]; extra
        // fields are ignored, and short or non-numeric payloads are dropped silently.
        if (split[0].equalsIgnoreCase("1") && verified)
        {
            int[] point = new int[4];
            String[] points = split[1].split(":");
            if (points.length < 4)
                return;
            try {
                point[0] = Integer.parseInt(points[0]);
                point[1] = Integer.parseInt(points[1]);
                point[2] = Integer.parseInt(points[2]);
                point[3] = Integer.parseInt(points[3]);
            } catch (NumberFormatException e) {
                return;
            }
            applyMove(point);
        }
    }

    /**
     * Returns the fallback instead of throwing, for example on a digit string too long for an int.
     */
    private static int parseIntOrDefault(String value, int fallback)
    {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // Downloads "#<chars>:<word>,<word>,..." from the configured URL
    private void fetchWords() throws MalformedURLException
    {
        // The download runs on the AsyncTask's background thread and handleLine runs on the main
        // thread, so the static lists are written only from the main thread; a malformed url
        // string throws MalformedURLException before the task starts.
        new AsyncTask<URL, Void, String>(){
            @Override
            protected String doInBackground(URL... params) {
                return readFirstLine(params);
            }

            @Override
            protected void onPostExecute(String line) {
                handleLine(line);
            }

            // Reads only the first line; any I/O failure is printed and yields null, which
            // handleLine treats as a failed download.
            protected String readFirstLine(URL... node) {
                String result = null;
                try (BufferedReader in = new BufferedReader(
                    new InputStreamReader(node[0].openStream(), "UTF-8"))) {
                    result = in.readLine();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            protected void handleLine(String line)
            {
                // A missing or empty line, or one not starting with '#', resets the match. For
                // "#ABCD:CAT,DOG" the letters become ABCD and the word list becomes [CAT, DOG].
                if (line == null || line.isEmpty() || line.charAt(0) != '#')
                    resetMatch();
                else {
                    String[] params = line.substring(1).split(":");
                    wordList = params[1].split(",");
                    gameChars = params[0].toCharArray();
                }
            }
        }.execute(new URL(url));
    }

    private void showSearching()
    {
        statusButton.setText(GameGlobals.strings.get("searching"));
    }

    private void showMatchFound()
    {
        statusButton.setText(GameGlobals.strings.get("find_match"));
    }

    /**
     * Shows the error text for 1.2 seconds, then restores the find_match label. It also sets a
     * lobby stats button still reading cancel_match back to player_stats and leaves the room.
     * leaveRoom does nothing without a room id, so a repeated call is harmless.
     */
    private void showError()
    {
        statusButton.setText(GameGlobals.strings.get("searching_error"));
        GameGlobals.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showMatchFound();
            }
        }, 1200);
        if (GameGlobals.gameMode == 0 && ((Button) WordSearch.instance.findViewById(R.id.player_stats_button)).getText().toString().equalsIgnoreCase(GameGlobals.strings.get("cancel_match")))
        {
            ((Button) WordSearch.instance.findViewById(R.id.player_stats_button)).setText(GameGlobals.strings.get("player_stats"));
            WordSearch.instance.findViewById(R.id.player_stats_button).setBackgroundResource(R.drawable.stats_button_background);
        }
        leaveRoom();
    }

    /**
     * A download failure is only printed, so matching still proceeds; the room is requested right
     * after the download starts, so the letters may still be loading when the room connects.
     */
    public void startMatch()
    {
        try {
            fetchWords();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showSearching();
        // Asks for exactly one auto-matched opponent and no exclusive role bitmask.
        Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(1, 1, 0);
        RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
        roomConfigBuilder.setRoomStatusUpdateListener(this);
        roomConfigBuilder.setMessageReceivedListener(this);
        roomConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
        // The variant is parsed from the translated lang_prefix, so auto-matching pairs only
        // players whose lang_prefix is the same number; a non-numeric value throws here.
        roomConfigBuilder.setVariant(Integer.parseInt(GameGlobals.strings.get("lang_prefix")));
        RoomConfig roomConfig = roomConfigBuilder.build();
        Games.RealTimeMultiplayer.create(GameGlobals.apiClient, roomConfig);
    }

    @Override
    public void onRoomCreated(int statusCode, Room room) {
        if (statusCode == 0)
        {
            roomId = room.getRoomId();
            // A cancel made before the room id was known could not leave then, so it is completed
            // here.
            if (cancelPending)
            {
                leaveRoom();
                cancelPending = false;
            }
            if (WordSearch.showDebugToasts)
                Toast.makeText(WordSearch.instance, "Oda oluşturuldu!", Toast.LENGTH_SHORT).show();
        } else {
            WordSearch.instance.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            showError();
        }
    }

    @Override
    public void onLeftRoom(int statusCode, String s) {
        if (statusCode != 0)
        {
            WordSearch.instance.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            showError();
        }
        roomId = null;
        GameGlobals.matchHandler = null;

        if (WordSearch.showDebugToasts)
            Toast.makeText(WordSearch.instance, "Odadan çıkıldı!", Toast.LENGTH_SHORT).show();

        cancelPending = false;
        // Only cancelSearch sets the match_canceling label, so this restores the lobby buttons
        // after the user cancels.
        if (GameGlobals.gameMode == 0 && statusButton.getText().toString().equalsIgnoreCase(GameGlobals.strings.get("match_canceling")))
        {
            showMatchFound();
            ((Button) WordSearch.instance.findViewById(R.id.player_stats_button)).setText(GameGlobals.strings.get("player_stats"));
            WordSearch.instance.findViewById(R.id.player_stats_button).setBackgroundResource(R.drawable.stats_button_background);
        }
    }

    @Override
    public void onRealTimeMessageReceived(RealTimeMessage message) {
        handleMessage(message.getMessageData());

        if (WordSearch.showDebugToasts)
            Toast.makeText(WordSearch.instance, "Mesaj alındı!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRoomConnecting(Room room) {

    }

    @Override
    public void onPeerInvitedToRoom(Room room, List<String> list) {

    }

    @Override
    public void onP2PConnected(String s) {

    }

    /**
     * gameArea exists only after a successful handshake, which handleMessage checks before calling
     * this.
     */
    public void applyMove(int[] move)
    {
        gameArea.submitSelection(move, false);
    }

    /**
     * Clearing roomId at once keeps repeated calls from sending a second leave request; onLeftRoom
     * reports the outcome later.
     */
    public void leaveRoom()
    {
        if (roomId != null)
        {
            Games.RealTimeMultiplayer.leave(GameGlobals.apiClient, this, roomId);
            roomId = null;
        }
    }

    @Override
    public void onJoinedRoom(int statusCode, Room room) {
        if (statusCode != 0)
        {
            WordSearch.instance.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            showError();
        }

        if (WordSearch.showDebugToasts)
            Toast.makeText(WordSearch.instance, "Odaya girildi!", Toast.LENGTH_SHORT).show();
    }

    public void sendMessage(int messageId, String message)
    {
        // Messages are "<id>;<text>" in UTF-8, the format that handleMessage parses.
        byte[] bytes = (messageId + ";" + message).getBytes(Charset.forName("UTF-8"));
        Log.d("MatchRoom", "a" + roomId);
        // Sent reliably to the opponent only; without a room the message is dropped, and opponent
        // must already have been set by onRoomConnected.
        if (roomId != null)
            Games.RealTimeMultiplayer.sendReliableMessage(GameGlobals.apiClient, null,
                    bytes, roomId, opponent.getParticipantId());
    }

    @Override
    public void onRoomAutoMatching(Room room) {

    }

    @Override
    public void onPeerDeclined(Room room, List<String> list) {

    }

    @Override
    public void onP2PDisconnected(String s) {

    }



    public void cancelSearch() {
        // Acts only while the button still reads searching; the pending flag covers the case where
        // the room id has not arrived yet, so leaveRoom does nothing now.
        if (statusButton.getText().toString().equalsIgnoreCase(GameGlobals.strings.get("searching")))
        {
            statusButton.setText(GameGlobals.strings.get("match_canceling"));
            cancelPending = true;
            leaveRoom();
        }
    }

    @Override
    public void onRoomConnected(int statusCode, Room room) {
        // Each connection starts unverified, so the timeout below judges this room's handshake.
        verified = false;
        if (statusCode != 0)
        {
            WordSearch.instance.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            showError();
            if (GameGlobals.gameMode == 0 && ((Button) WordSearch.instance.findViewById(R.id.player_stats_button)).getText().toString().equalsIgnoreCase(GameGlobals.strings.get("cancel_match")))
            {
                ((Button) WordSearch.instance.findViewById(R.id.player_stats_button)).setText(GameGlobals.strings.get("player_stats"));
                WordSearch.instance.findViewById(R.id.player_stats_button).setBackgroundResource(R.drawable.stats_button_background);
            }
            return;
        }

        Player _player = Games.Players.getCurrentPlayer(GameGlobals.apiClient);

        // The auto-match criteria give exactly two participants, so the one whose display name is
        // not the local player's is the opponent.
        if (room.getParticipants().get(0).getDisplayName().equalsIgnoreCase(_player.getDisplayName()))
            opponent = room.getParticipants().get(1);
        else
            opponent = room.getParticipants().get(0);

        roomId = room.getRoomId();

        statusButton.setText(GameGlobals.strings.get("verifying"));

        if (cancelPending)
            cancelPending = false;

        // The handshake payload is "<level>:<md5 of letters>"; when the letters have not loaded,
        // the hash of the text "null" is sent, which will not match a peer that has them.
        sendMessage(0, GameGlobals.statPlaceholders[3] + ":" + GameUiHelper.md5Hex(gameChars == null ? "null" : new String(gameChars)));

        // Give the other player time to answer the verification message
        GameGlobals.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (GameGlobals.gameMode == 0 && ((Button) WordSearch.instance.findViewById(R.id.player_stats_button)).getText().toString().equalsIgnoreCase(GameGlobals.strings.get("cancel_match")))
                {
                    ((Button) WordSearch.instance.findViewById(R.id.player_stats_button)).setText(GameGlobals.strings.get("player_stats"));
                    WordSearch.instance.findViewById(R.id.player_stats_button).setBackgroundResource(R.drawable.stats_button_background);
                }
                // After 12 seconds without a passed handshake the room is left and the error
                // shown; the lobby stats button is reset either way.
                if (!verified) {
                    Toast.makeText(WordSearch.instance, "Other player is not responding!", Toast.LENGTH_SHORT).show();
                    leaveRoom();
                    showError();
                }
            }
        }, 12000);
    }

    @Override
    public void onConnectedToRoom(Room room) {

    }

    @Override
    public void onPeerJoined(Room room, List<String> list) {

    }

    public void resetMatch() {
        // showError already leaves the room, so the next leaveRoom finds roomId null and does
        // nothing.
        showError();
        leaveRoom();
        GameGlobals.matchHandler = null;
    }

    @Override
    public void onDisconnectedFromRoom(Room room) {

    }

    @Override
    public void onPeersDisconnected(Room room, List<String> list) {
        // Reacts only during a running game (mode 1) while a match is still registered; the find
        // count is raised to at least 5 before the round is ended.
        if (GameGlobals.matchHandler != null && GameGlobals.gameMode == 1) {
            if (gameArea.getFindCount() < 5) {
                gameArea.setFindCount((byte) 5);
            }
            gameArea.onRoundEnd();
            Toast.makeText(WordSearch.instance, GameGlobals.strings.get("other_left_game"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPeerLeft(Room room, List<String> list) {

    }

    @Override
    public void onPeersConnected(Room room, List<String> list) {

    }



}
