package com.velrazo.wordsearch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.games.internal.PlayGamesService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import wordsserver.WordsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part under Robolectric. It brings up the words server stand-in and the
 * Play Games stand-in (signed in as -Daccount, with the photo -Dphoto, or signed out), creates,
 * starts, resumes and shows WordSearch, and writes what the screen shows to target/wordsearch.png.
 * Run with: mvn -q test -Dtest=Launcher [-Daccount=Name] [-Dphoto=file.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        HttpServer server = WordsServer.start(
                RuntimeEnvironment.getApplication().getString(R.string.words_server_url),
                new File("stubs/words.txt"));
        String photo = System.getProperty("photo");
        // An absent photo property gives a null photo rather than a file URI.
        PlayGamesService.reset(System.getProperty("account"), photo == null ? null : Uri.fromFile(new File(photo)));
        try {
            WordSearch activity = Robolectric.buildActivity(WordSearch.class).setup().get();
            // Runs the tasks the activity posted during setup, so that work finished after resume
            // shows in the picture.
            shadowOf(Looper.getMainLooper()).idle();
            View screen = activity.getWindow().getDecorView();
            // Sized from the laid-out decor view, whose width and density the qualifiers fix at
            // 411dp and xhdpi.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/wordsearch.png")) {
                // PNG is lossless, so the quality argument has no effect. The target folder must
                // already exist, or FileOutputStream throws.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("WordSearch is shown: target/wordsearch.png");
        } finally {
            // A delay of zero stops the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }
}
