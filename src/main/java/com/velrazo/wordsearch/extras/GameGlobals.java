/*
 * Holds process-wide static state shared across the game: the Play Games client, settings,
 * translated strings, fonts, display density, a main-thread Handler, the timer, the ad controller,
 * the game mode and the current RealtimeMatch. The font, density and handler fields are set when
 * the class first loads. WordSearch.instance must therefore exist by then, and that first use must
 * happen on a thread with a Looper, since new Handler() binds to the calling thread's looper.
 * RealtimeMatch reads statPlaceholders[3] as the local player's level and treats gameMode 0 as the
 * lobby and 1 as a running game.
 */
package com.velrazo.wordsearch.extras;

import android.graphics.Typeface;
import android.os.Handler;

import com.google.android.gms.common.api.GoogleApiClient;
import com.velrazo.wordsearch.WordSearch;
import com.velrazo.wordsearch.utils.InterstitialAds;
import com.velrazo.wordsearch.utils.Translations;

public class GameGlobals {

    // Google Api Client object
    public static GoogleApiClient apiClient;
    // Instance of SettingsStore class
    public static SettingsStore settings = null;
    // Instance of Translations class
    public static Translations strings = null;
    public static String[] topics = null;
    // Regular font for Roboto
    public static Typeface regularFont = Typeface.createFromAsset(WordSearch.instance.getAssets(), "fonts/Roboto-Regular.ttf");
    // Bold font for Roboto
    public static Typeface boldFont = Typeface.createFromAsset(WordSearch.instance.getAssets(), "fonts/Roboto-Bold.ttf");
    // Slab font for Roboto
    public static Typeface slabFont = Typeface.createFromAsset(WordSearch.instance.getAssets(), "fonts/RobotoSlab-Regular.ttf");
    // Display density for dp to pixel conversion
    public static float density = WordSearch.instance.getResources().getDisplayMetrics().density;
    // Main UI Handler
    public static Handler mainHandler = new Handler();
    public static String signature = "My names Jeff";
    // Stats view placeholder values
    public static String[] statPlaceholders = new String[]{"78%", "1288", "...", "-"};
    public static byte pointsPerFind = 40;
    public static boolean debugEnabled = false;
    // Interstitial ads
    public static InterstitialAds adController = null;
    // Game timer
    public static GameTimer timer = null;
    // Game mode
    public static int gameMode = 0;
    // Player scores
    public static int[] playerScores = new int[]{-1, -1};
    // Current match
    public static RealtimeMatch matchHandler;
}
