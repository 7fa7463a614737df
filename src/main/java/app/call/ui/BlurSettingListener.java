/*
 * Persists the blur toggle: each check change saves "1" or "0" under the SettingBlurEffect key,
 * using the fragment's context to reach the preferences.
 */
package app.call.ui;

import android.widget.CompoundButton;

import app.main.Preferences;

public final class BlurSettingListener implements CompoundButton.OnCheckedChangeListener {

    public final RemoteVideoFragment fragment;

    public BlurSettingListener(RemoteVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Preferences.saveString(fragment.context, "SettingBlurEffect", isChecked ? "1" : "0");
    }
}
