package app.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the main version's screens: an AppCompatActivity, so they host support fragments
 * and use the app's AppCompat/MaterialComponents theme.
 */
public class BaseActivity extends AppCompatActivity {
}
