/*
 * Checks Games calls backed by PlayGamesService through GameGlobals.apiClient once the app has
 * started. It covers achievement loads and increments while signed out and signed in, the life of
 * a real-time room that carries one message, and createFromParcel on hand-built parcels whose
 * fields come out of order, include an unknown one or declare a wrong size.
 */
package com.velrazo.wordsearch;

import android.os.Parcel;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.b.Achievements.LoadAchievementsResult;
import com.google.android.gms.games.h.VideoCapabilities;
import com.google.android.gms.games.internal.PlayGamesService;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.velrazo.wordsearch.extras.GameGlobals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class GamesApiTest extends GameTestSupport {

    private static LoadAchievementsResult load() {
        // A one-element array lets the lambda store the result. Returning it straight after
        // setResultCallback relies on the callback having run already; otherwise null comes back.
        final LoadAchievementsResult[] loaded = new LoadAchievementsResult[1];
        Games.Achievements.load(GameGlobals.apiClient, false).setResultCallback(result -> loaded[0] = result);
        return loaded[0];
    }

    @Test
    public void achievementsLoadAndAnIncrementWaitsForTheConnection() throws Exception {
        start(null);
        LoadAchievementsResult signedOut = load();
        // Signed out, a load answers with status 4 and an empty buffer instead of failing.
        assertEquals(4, signedOut.getStatus().getStatusCode());
        assertEquals(0, signedOut.getAchievements().getCount());

        // Increments made while signed out are kept: after the connect, the one id shows 2 + 3 = 5
        // steps.
        Games.Achievements.increment(GameGlobals.apiClient, "rounds", 2);
        Games.Achievements.increment(GameGlobals.apiClient, "rounds", 3);
        PlayGamesService.reset("Ada", null);
        GameGlobals.apiClient.connect();
        LoadAchievementsResult signedIn = load();
        assertEquals(0, signedIn.getStatus().getStatusCode());
        assertEquals(1, signedIn.getAchievements().getCount());
        assertEquals("rounds", signedIn.getAchievements().getAchievementId(0));
        assertEquals(5, signedIn.getAchievements().getCurrentSteps(0));
    }

    @Test
    public void aRoomIsCreatedJoinedMessagedAndLeft() throws Exception {
        start("Ada");
        final List<String> events = new ArrayList<>();
        final String[] roomId = new String[1];
        // Each callback appends one line to events, except onJoinedRoom, which appends none. So
        // the expected list holds creation, connection and leaving, in that order.
        RoomUpdateListener listener = new RoomUpdateListener() {
            public void onRoomCreated(int status, Room room) {
                roomId[0] = room.getRoomId();
                events.add("created " + status + " " + room.getParticipants().size());
            }

            public void onJoinedRoom(int status, Room room) {
            }

            public void onLeftRoom(int status, String left) {
                events.add("left " + status + " " + left.equals(roomId[0]));
            }

            public void onRoomConnected(int status, Room room) {
                events.add("connected " + status + " " + room.getParticipants().get(1).getDisplayName());
            }
        };
        // Right after creation only Ada is in the room, hence 1 participant. bringOpponent then
        // adds Bob, and the connected event reads him at index 1.
        Games.RealTimeMultiplayer.create(GameGlobals.apiClient, RoomConfig.builder(listener).build());
        idle();
        PlayGamesService.bringOpponent("Bob", null);
        idle();
        // A null callback is passed; the test only needs a positive token and the same bytes in
        // PlayGamesService.opponentInbox.
        int token = Games.RealTimeMultiplayer.sendReliableMessage(GameGlobals.apiClient, null, new byte[]{1, 2}, roomId[0], "p_2");
        assertTrue(token > 0);
        assertArrayEquals(new byte[]{1, 2}, PlayGamesService.opponentInbox.get(0));
        Games.RealTimeMultiplayer.leave(GameGlobals.apiClient, listener, roomId[0]);
        idle();
        // The "true" after left checks that the id passed to onLeftRoom is the one from
        // onRoomCreated.
        assertEquals("[created 0 1, connected 0 Bob, left 0 true]", events.toString());
    }

    /** Writes a field header with the size after it. */
    private static void field(Parcel parcel, int id, int size) {
        // The header int keeps the id in its low 16 bits with the high 16 bits set, so id 4 is
        // written as 0xFFFF0004. The size goes in the next int.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(size);
    }

    private static Parcel capabilities(boolean unknownField, int extra) {
        Parcel parcel = Parcel.obtain();
        // The outer header comes first, then a size of 0 that is patched at the end.
        parcel.writeInt(0xFFFF0000 | 0x4F45);
        int sizeAt = parcel.dataPosition();
        parcel.writeInt(0);
        int start = parcel.dataPosition();
        // writeBooleanArray writes the length, then one int per entry: 4 + 2 × 4 = 12 bytes, the
        // size declared here.
        field(parcel, 4, 12);
        parcel.writeBooleanArray(new boolean[]{true, false});
        if (unknownField) {
            // Field 9 holds one 8-byte long, which no assertion reads.
            field(parcel, 9, 8);
            parcel.writeLong(42);
        }
        field(parcel, 2, 4);
        parcel.writeInt(1);
        parcel.writeInt(0x00040001);
        parcel.writeInt(0);
        // With field 9 the body is 8 + 12 + 8 + 8 + 8 + 12 = 56 bytes, and without it 40. extra is
        // added to that count before it is written at sizeAt.
        int end = parcel.dataPosition();
        parcel.setDataPosition(sizeAt);
        parcel.writeInt(end - start + extra);
        // Rewound so that reading starts at the outer header.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void videoCapabilitiesAreReadInAnyOrderSkippingUnknownFields() {
        // Fields 4, 9 and 2 arrive out of numeric order, field 9 among them, and the result must
        // still match the values asserted below.
        VideoCapabilities read = (VideoCapabilities)
                new com.google.android.gms.games.h.c().createFromParcel(capabilities(true, 0));
        assertFalse(read.cameraSupported);
        assertTrue(read.micSupported);
        assertFalse(read.storageWriteSupported);
        assertArrayEquals(new boolean[]{true, false}, read.captureModes);
        assertNull(read.qualityLevels);
    }

    @Test
    public void videoCapabilitiesOfTheWrongSizeAreRefused() {
        try {
            // An extra of -4 declares 36 bytes for a 40-byte body. IllegalArgumentException is
            // expected, and fail() is reached only if nothing is thrown.
            new com.google.android.gms.games.h.c().createFromParcel(capabilities(false, -4));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
