package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's activity base that WordSearch extends: a plain Activity.
 */
public class AppCompatActivity extends Activity {
}
