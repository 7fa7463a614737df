package cam.light.android;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity;

import cam.light.android.data.AppPrefs;

/**
 * The banned screen of this version, on the tree's ban layout. This version's ban check tells only
 * that the account is banned, so the layout's note stands for the reason, and there is no unban
 * offer.
 */
public class BannedActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banned_fragment);
        findViewById(R.id.unbanBtn).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.textId)).setText("ID : " + AppPrefs.UserIdPrefs.get(this));
    }
}
