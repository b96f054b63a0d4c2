package com.velrazo.wordsearch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;

import com.google.android.gms.games.internal.PlayGamesService;
import com.velrazo.wordsearch.extras.GameGlobals;
import com.velrazo.wordsearch.extras.GameUiHelper;
import com.velrazo.wordsearch.utils.GameAreaView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends GameTestSupport {

    @Test
    public void startShowsTheMenuWithTopicsAndTheSignInPrompt() throws Exception {
        start(null);
        assertEquals(0, GameGlobals.gameMode);
        // No account signs in: the prompt shows and the flag is cleared.
        assertEquals(View.VISIBLE, view(R.id.sign_required_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.player_profile_layout).getVisibility());
        assertEquals("Sign in to play online and keep your stats.", text(view(R.id.you_need_sign_in_text_view)));
        // The first start writes its settings to data.txt. GPG stays false because no account
        // signed in.
        assertEquals("Language:en\nGrids:false\nGPG:false\nSound:true", GameUiHelper.readFileText("data.txt"));
        String[] names = {"Food", "Animals", "Countries", "Universe", "Fruits", "Tools", "Vegetables", "Sports", "Body", "Cities"};
        String[] icons = {"food", "animal", "country", "universe", "fruit", "tools", "vegetable", "sport", "body", "cities"};
        ListView topics = view(R.id.topics_list);
        // Ten topics sit two to a row, so five rows; topic i is in row i / 2, on the left when i
        // is even.
        assertEquals(5, topics.getChildCount());
        for (int i = 0; i < 10; i++) {
            View row = topics.getChildAt(i / 2);
            boolean left = i % 2 == 0;
            assertEquals(names[i], text(row.findViewById(left ? R.id.topic_left_text : R.id.topic_right_text)));
            assertTrue(((ImageView) row.findViewById(left ? R.id.topic_left_icon : R.id.topic_right_icon)).getDrawable() != null);
            // Each topics entry starts with a drawable resource id before its first colon. The id
            // is turned back into a resource name to check the topic's icon.
            int icon = Integer.parseInt(GameGlobals.topics[i].split(":")[0]);
            assertEquals("topic_" + icons[i], activity.getResources().getResourceEntryName(icon));
        }
    }

    @Test
    public void signInShowsThePlayerAndTheNextStartReconnects() throws Exception {
        start(null);
        // The account is set only after start, so the first start is signed out and the tap signs
        // in as Ada.
        PlayGamesService.reset("Ada", photo());
        View signIn = view(R.id.sign_in_button);
        tap(signIn, 1, 1);
        assertTrue(GameGlobals.apiClient.isConnected());
        assertEquals(View.VISIBLE, view(R.id.player_profile_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.sign_required_layout).getVisibility());
        assertEquals("Ada", text(view(R.id.player_name_text)));
        // The photo's 8 pixels, not the default picture.
        RoundedBitmapDrawable photo = (RoundedBitmapDrawable) ((ImageView) view(R.id.profile_photo_view)).getDrawable();
        assertEquals(8, photo.getIntrinsicWidth());
        // The saved GPG value lets the next start reconnect without a tap.
        assertEquals("true", GameGlobals.settings.getValue("GPG"));

        controller.pause().stop().destroy();
        // After the full teardown, starting again with the account present connects straight away.
        start("Ada");
        assertTrue(GameGlobals.apiClient.isConnected());
        assertEquals("Ada", text(view(R.id.player_name_text)));
    }

    @Test
    public void gridLinesSettingIsSavedAndDrawnOnTheBoard() throws Exception {
        start(null);
        view(R.id.main_settings_button).performClick();
        assertEquals(2, GameGlobals.gameMode);
        // The grid-lines switch is the second child of the first settings row, so this lookup
        // depends on the layout's order.
        Switch grids = (Switch) ((LinearLayout) ((LinearLayout) view(R.id.settings_bars_layout)).getChildAt(0)).getChildAt(1);
        assertFalse(grids.isChecked());
        grids.performClick();
        assertEquals("true", GameGlobals.settings.getValue("Grids"));
        view(R.id.settings_back_button).performClick();
        assertEquals(0, GameGlobals.gameMode);

        GameUiHelper.setGameForPlay(0, 0);
        idle();
        GameAreaView board = view(R.id.game_area);
        Bitmap drawn = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(drawn));
        // Topic 0, level 0 has a 6-wide board, so (cell, cell) is where the first grid lines
        // cross. It is painted #cccccc once Grids is true.
        int cell = board.getWidth() / 6;
        assertEquals(Color.parseColor("#cccccc"), drawn.getPixel(cell, cell));
    }

    @Test
    public void reviewOpensTheStorePageExceptWhileMatchmaking() throws Exception {
        start("Ada");
        view(R.id.review_button).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.velrazo.wordsearch", store.getDataString());

        view(R.id.main_settings_button).performClick();
        // The review button also works from the settings screen.
        view(R.id.review_button).performClick();
        assertEquals("market://details?id=com.velrazo.wordsearch", shadowOf(activity).getNextStartedActivity().getDataString());
        view(R.id.settings_back_button).performClick();

        // While a match is being sought, the review tap starts no activity. It shows a toast
        // instead.
        view(R.id.find_match_button).performClick();
        view(R.id.review_button).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Not while a match is being found.", ShadowToast.getTextOfLatestToast());
    }
}
