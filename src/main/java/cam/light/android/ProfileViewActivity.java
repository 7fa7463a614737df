/*
 * Shows one profile read from the JSON text in the intent's "data" extra; the back button only
 * closes the screen, and nothing here talks to the server.
 */
package cam.light.android;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user's profile as the server's /profileDetiles reply gives it (the "data" extra): picture,
 * name, gender, country and likes.
 */
public class ProfileViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_view);
        findViewById(R.id.profileView_backBtn).setOnClickListener(v -> finish());
        try {
            // The fields are filled in order, so the first missing or mistyped key jumps to the
            // catch: the fields set before it stay, and the ones after it and the picture are left
            // as the layout has them.
            JSONObject data = new JSONObject(getIntent().getStringExtra("data"));
            ((TextView) findViewById(R.id.profileView_name)).setText(data.getString("fullname"));
            ((TextView) findViewById(R.id.profileView_gender)).setText(data.getString("gender").equals("male") ? R.string.male : R.string.female);
            ((TextView) findViewById(R.id.profileView_country)).setText(new Locale("", data.getString("country")).getDisplayCountry());
            ((TextView) findViewById(R.id.profileView_likes)).setText(String.valueOf(data.getInt("likes")));
            // The user icon stays in place until the picture loads, and also if it fails to load.
            Glide.with(this).load(data.getString("profile_url")).apply(new RequestOptions().placeholder(R.drawable.ic_user)).into((ImageView) findViewById(R.id.profileView_image));
        } catch (JSONException e) {
            // A reply without a profile (an error state) leaves the fields empty.
            e.printStackTrace();
        }
    }
}
