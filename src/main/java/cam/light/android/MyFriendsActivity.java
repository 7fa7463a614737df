/*
 * Shows the user's friends from FriendStore in a vertical RecyclerView, and lets the refresh icon
 * in the title bar reload them. The friends list object is shared with FriendsAdapter, so
 * refreshFriends refills it in place and then asks the adapter to refresh. While TermsAcceptedPref
 * is unset, onCreate also runs refreshFriends, whose ConfirmDialog must be accepted. The first
 * acceptance only sets that preference, and later ones show a success message.
 */
package cam.light.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import cam.light.android.adapters.FriendsAdapter;
import cam.light.android.dialogs.ConfirmDialog;
import cam.light.android.models.PeerUser;
import cam.light.android.data.AppPrefs;
import cam.light.android.data.FriendStore;
import cam.light.android.widget.AlertHelper;
import app.dialogs.ProgressDialog;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MyFriendsActivity extends BaseActivity {
    RecyclerView friendsList;
    /**
     * The same list instance the adapter draws from; it is cleared and refilled, never replaced.
     */
    private ArrayList<PeerUser> friends = new ArrayList<>();
    private FriendStore friendsStore;
    FriendsAdapter adapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friends);
        friendsList = findViewById(R.id.recyclerFreinds);
        friendsList.setLayoutManager(new LinearLayoutManager(this));
        friendsStore = new FriendStore(this);
        // While the terms preference is unset, the confirmation dialog opens over the initial
        // list.
        if (!AppPrefs.TermsAcceptedPref.get(this)) {
            refreshFriends();
        }
        friends.addAll(friendsStore.getFriends());
        adapter = new FriendsAdapter(this, friends);
        friendsList.setAdapter(adapter);
    }

    private void refreshFriends() {
        // A loading dialog stays up while the ConfirmDialog is shown; both outcomes hide it.
        ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.showLoading();
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.show(new ConfirmDialog.ConsentListener() {
            @Override
            public void onAccept() {
                loadingDialog.hideLoading();
                // Refilled in place so that the adapter, which holds this list, sees the new
                // contents.
                friends.clear();
                friends.addAll(friendsStore.getFriends());
                adapter.refresh();
                // The first load happens silently; later refreshes are confirmed to the user
                if (!AppPrefs.TermsAcceptedPref.get(MyFriendsActivity.this)) {
                    AppPrefs.TermsAcceptedPref.set(MyFriendsActivity.this, true);
                    return;
                }
                AlertHelper.showMessage(MyFriendsActivity.this, getResources().getString(R.string.friendListRefreshed), R.color.successColor);
            }

            @Override
            public void onDecline() {
                loadingDialog.hideLoading();
                // A declined dialog leaves the current list untouched and shows the connection
                // message.
                AlertHelper.showMessage(MyFriendsActivity.this, getResources().getString(R.string.checkInternetConnection), R.color.errorColor);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The custom title bar, with back, refresh and title views, is built only when an action
        // bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);
            View mCustomView = mInflater.inflate(R.layout.titleview, null);
            TextView mTitleTextView = mCustomView.findViewById(R.id.title);
            ImageView mBackBtn = mCustomView.findViewById(R.id.backBtn);
            ImageView mRefreshFriends = mCustomView.findViewById(R.id.refreshFriendList);
            mBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            mRefreshFriends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Spins the icon one full counter-clockwise turn around its centre over one
                    // second; the reload starts only after the spin ends.
                    RotateAnimation rotate = new RotateAnimation(0F, -360F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(1000);
                    rotate.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The activity may have been closed during the spin, and then no
                            // dialog is opened.
                            if (!isDestroyed()) {
                                refreshFriends();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }
                    });
                    mRefreshFriends.setAnimation(rotate);
                    mRefreshFriends.startAnimation(rotate);
                }
            });
            // Right-to-left layouts get the left arrow image for the back button, other layouts
            // the right arrow.
            if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                mBackBtn.setImageResource(R.drawable.ic_left_arrow);
            } else {
                mBackBtn.setImageResource(R.drawable.ic_right_arrow);
            }
            mTitleTextView.setText(getTitle());
            mTitleTextView.setTextSize(20F);
            getSupportActionBar().setCustomView(mCustomView);
        }
        return super.onCreateOptionsMenu(menu);
    }

}
