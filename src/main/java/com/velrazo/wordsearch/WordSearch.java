/*
 * Runs the word-search game's main activity: it fills the shared state in GameGlobals, switches
 * between the menu, playing and settings screens, and drives sign-in to the games service.
 * onCreate creates the settings store, translations, topic list and ad controller, builds the API
 * client and shows the menu. onStart then either connects or shows the sign-in prompt.
 * GameGlobals.gameMode holds the current screen id (0 menu, 1 playing, 2 settings), and most
 * callbacks check it before touching views, because each screen inflates its own layout. The "GPG"
 * setting records whether the user wants sign-in; onStart, onConnected, onConnectionFailed and the
 * sign-in button read and flip it.
 */
package com.velrazo.wordsearch;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Games;
import com.velrazo.wordsearch.extras.GameGlobals;
import com.velrazo.wordsearch.extras.GameTimer;
import com.velrazo.wordsearch.extras.GameUiHelper;
import com.velrazo.wordsearch.extras.SettingsStore;
import com.velrazo.wordsearch.utils.InterstitialAds;
import com.velrazo.wordsearch.utils.ProfilePhotoView;
import com.velrazo.wordsearch.utils.Translations;

public class WordSearch extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, ImageManager.OnImageLoadedListener {
	/**
	 * When true, connection failures and the disconnect in onStop show debug toasts.
	 */
	public static boolean showDebugToasts = false;
	/**
	 * Set in onCreate; the click handlers and onStop reach the activity through it.
	 */
	public static WordSearch instance;

	/**
	 * Registers this activity for both connection callbacks and requests the Games API with the
	 * games scope. The client goes into GameGlobals, where every method here reads it.
	 */
	private void buildGoogleApiClient() {
		GameGlobals.apiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(Games.API)
				.addScope(Games.SCOPE_GAMES).build();
	}

	@Override
	public void onImageLoaded(Uri uri, Drawable drawable, boolean requested) {
		// Images that arrive after the menu has been left are ignored.
		if (GameGlobals.gameMode == 0) {
			// Assumes the image manager delivered a BitmapDrawable; any other drawable type would
			// fail this cast.
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(),
					bitmap);
			roundedBitmapDrawable.setCircular(true);
			((ImageView) findViewById(R.id.profile_photo_view))
					.setImageDrawable(roundedBitmapDrawable);
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// Any successful connection, including one started from a sign-in button, marks sign-in as
		// wanted, so onStart connects again next time.
		if (GameGlobals.settings.getValue("GPG")
				.equalsIgnoreCase("false")
				) {
			GameGlobals.settings.setValue("GPG", "true");
		}
		if (GameGlobals.gameMode == 0) {
			findViewById(R.id.player_profile_layout)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.sign_required_layout)
					.setVisibility(View.GONE);
			GameUiHelper.setPlayerName(Games.Players
					.getCurrentPlayer(GameGlobals.apiClient)
					.getDisplayName());
			((ProfilePhotoView) findViewById(R.id.profile_photo_view))
					.loadPhoto(Games.Players
							.getCurrentPlayer(GameGlobals.apiClient)
							.getIconImageUri(), true);
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		if (showDebugToasts) {
			Toast.makeText(this,
					"Connection failed:\n" + result.toString(),
					Toast.LENGTH_LONG).show();
		}
		// Any exception from starting resolution or from the view lookups is printed and
		// swallowed, keeping whatever steps had already run.
		try {
			// GPG is set to false before resolution starts. A repeated failure therefore skips
			// this block until onConnected or the onStart touch listener sets GPG back to true.
			if (GameGlobals.settings.getValue("GPG")
					.equalsIgnoreCase("true")) {
				GameGlobals.settings.setValue("GPG", "false");
				result.startResolutionForResult(this, 9001);
				findViewById(R.id.player_profile_layout)
						.setVisibility(View.GONE);
				findViewById(R.id.sign_required_layout)
						.setVisibility(View.VISIBLE);
				TextView you_need_sign_in_text_view = (TextView) findViewById(R.id.you_need_sign_in_text_view);
				you_need_sign_in_text_view.setVisibility(View.VISIBLE);
				you_need_sign_in_text_view
						.setText(GameGlobals.strings
								.get("need_sign_in"));
				// This click handler only connects and leaves GPG unchanged. The isConnecting
				// check keeps a second tap from calling connect while an attempt is still in
				// progress.
				findViewById(R.id.sign_in_button).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!GameGlobals.apiClient
								.isConnecting()) {
							GameGlobals.apiClient.connect();
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {
	}

	/**
	 * Inflates the layout for screenId, wires its buttons and stores screenId in gameMode last.
	 * While the body runs, gameMode still holds the previous screen, which the menu branch uses to
	 * stop a running game's timer. An id other than 0, 1 or 2 changes no layout but is still
	 * stored.
	 */
	public void showScreen(final int screenId) {
		// Main menu 0
		if (screenId == 0) {
			GameGlobals.playerScores = new int[] { -1, -1 };
			setContentView(R.layout.activity_main);
			GameUiHelper.loadPlayerStats();
			if (GameGlobals.gameMode == 1) {
				GameGlobals.timer.stop(false);
			}
			GameUiHelper.setUpMainMenuButtons();
			GameUiHelper.createTopicsList(false);
			GameUiHelper.applyTypefaceRecursive(this,findViewById(R.id.activity_main_m_layout));
			// Settings and the store page are blocked while a match handler exists; a localized
			// toast explains why.
			findViewById(R.id.main_settings_button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (GameGlobals.matchHandler == null) {
						showScreen(2);
					} else {
						Toast.makeText(WordSearch.instance,GameGlobals.strings.get("action_in_matchmaking"),
								Toast.LENGTH_SHORT).show();
					}
				}
			});
			findViewById(R.id.review_button).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (GameGlobals.matchHandler == null) {
								GameUiHelper.openStorePage();
							} else {
								Toast.makeText(
										WordSearch.instance,
										GameGlobals.strings
												.get("action_in_matchmaking"),
										Toast.LENGTH_SHORT).show();
							}
						}
					});
		}
		// Playing 1
		if (screenId == 1) {
			setContentView(R.layout.game_arena_layout);
			// Each game gets a fresh timer, which onPause, onResume, onStop and the menu branch
			// then stop or start.
			GameGlobals.timer = new GameTimer();
			GameUiHelper.applyTypefaceRecursive(this, findViewById(R.id.game_arena_layout_m_layout));
		}
		// Settings 2
		if (screenId == 2) {
			setContentView(R.layout.settings_layout);
			findViewById(R.id.settings_back_button)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Back from settings goes through onBackPressed, which returns to the
							// menu and refreshes the sign-in state.
							instance.onBackPressed();
						}
					});
			findViewById(R.id.review_button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unlike the menu's review button, this one does nothing at all during a
					// match, with no toast.
					if (GameGlobals.matchHandler == null) {
						GameUiHelper.openStorePage();
					}
				}
			});
			GameUiHelper.addGridLinesSetting((LinearLayout) findViewById(R.id.settings_bars_layout));
		}
		GameGlobals.gameMode = screenId;
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so back on the menu does nothing. During play it
		// asks whether to leave the match.
		if (GameGlobals.gameMode == 1) {
			GameUiHelper.showLeaveMatchDialog(GameGlobals.matchHandler);
		}
		if (GameGlobals.gameMode == 2) {
			showScreen(0);
			GameUiHelper.refreshSignInState();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content view is set, which happens later in
		// showScreen(0).
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		instance = this;
		// settings and strings must exist before the topic list and showScreen read them.
		GameGlobals.settings = new SettingsStore("data.txt");
		GameGlobals.strings = new Translations();
		// each entry is "<drawable resource id>:<topic name>"
		GameGlobals.topics = new String[] {
				"2130837621:"
						+ GameGlobals.strings.get("food"),
				"2130837613:"
						+ GameGlobals.strings.get("animal"),
				"2130837614:"
						+ GameGlobals.strings.get("country"),
				"2130837587:"
						+ GameGlobals.strings.get("universe"),
				"2130837588:"
						+ GameGlobals.strings.get("fruit"),
				"2130837651:"
						+ GameGlobals.strings.get("tools"),
				"2130837618:"
						+ GameGlobals.strings.get("vegetable"),
				"2130837590:"
						+ GameGlobals.strings.get("sport"),
				"2130837622:"
						+ GameGlobals.strings.get("body"),
				"2130837616:"
						+ GameGlobals.strings.get("cities") };
		GameGlobals.adController = new InterstitialAds(
				"ca-app-pub-0000000000000000~0000000000");
		// The client must exist before onStart, which runs after onCreate and may call connect on
		// it.
		buildGoogleApiClient();
		showScreen(0);
	}

	@Override
	public void onPause() {
		super.onPause();
		// With a match handler, achievement progress is updated on pause. During play the timer
		// stops here, and onResume restarts it.
		if (GameGlobals.matchHandler != null) {
			GameUiHelper.updateAchievement(false);
		}
		if (GameGlobals.gameMode == 1) {
			GameGlobals.timer.stop(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts only on the playing screen and only if the timer is stopped, so a timer that is
		// already running is not started twice.
		if (GameGlobals.gameMode == 1
				&& !GameGlobals.timer.isRunning()) {
			GameGlobals.timer.start();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		boolean isSignedIn = GameGlobals.settings
				.getValue("GPG").equalsIgnoreCase("true");
		// The sign-in button exists and is wired only while the menu is showing.
		if (GameGlobals.gameMode == 0) {
			((Button) findViewById(R.id.sign_in_button)).setText(GameGlobals.strings.get("sign_in"));
			findViewById(R.id.sign_in_button).setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								// Pressing widens the side padding from 5 to 6.5 density units and
								// stretches the button 5% vertically; for example, at density 2
								// the padding goes from 10 to 13 pixels. Releasing restores both.
								v.setPadding((int) (6.5 * GameGlobals.density),
										0, (int) (6.5 * GameGlobals.density), 0);
								v.setScaleY(1.05f);
								break;
							case MotionEvent.ACTION_UP:
								v.setPadding((int) (5.0f * GameGlobals.density),
										0, (int) (5.0f * GameGlobals.density), 0);
								v.setScaleY(1.0f);
								if (!(GameGlobals.apiClient.isConnecting())) {
									// GPG becomes true before connecting, so a failure will start
									// resolution again in onConnectionFailed.
									GameGlobals.settings.setValue("GPG", "true");
									GameGlobals.apiClient.connect();
								}
								break;
							default:
								break;
							}
							// Returning false leaves the event unconsumed, so the click handler
							// set in onConnectionFailed can also run for the same tap.
							return false;
						}
					});
		}
		// A user who chose sign-in reconnects on every start. Otherwise the menu shows the sign-in
		// prompt without connecting.
		if (GameGlobals.gameMode == 0 && isSignedIn) {
			GameGlobals.apiClient.connect();
		} else {
			if (GameGlobals.gameMode == 0 && !isSignedIn) {
				findViewById(R.id.player_profile_layout).setVisibility(View.GONE);
				findViewById(R.id.sign_required_layout).setVisibility(View.VISIBLE);
				TextView you_need_sign_in_text_view = (TextView) findViewById(R.id.you_need_sign_in_text_view);
				you_need_sign_in_text_view.setVisibility(View.VISIBLE);
				you_need_sign_in_text_view.setText(GameGlobals.strings.get("need_sign_in"));
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Only while connected is an open match abandoned: handler cleared, menu shown,
		// timer stopped.
		if (GameGlobals.apiClient.isConnected()) {
			GameGlobals.apiClient.disconnect();
			if (showDebugToasts) {
				Toast.makeText(this, "Ba\u011fl\u0131yd\u0131 & Kapand\u0131!",
						Toast.LENGTH_LONG).show();
			}
			if (GameGlobals.matchHandler != null) {
				GameGlobals.matchHandler = null;
				// showScreen(0) runs while gameMode still holds the old screen. If that was the
				// playing screen, the timer is stopped with false there, then again with true
				// below.
				WordSearch.instance.showScreen(0);
				GameUiHelper.refreshSignInState();
				if (GameGlobals.timer != null) {
					GameGlobals.timer.stop(true);
				}
			}
		}
	}
}
