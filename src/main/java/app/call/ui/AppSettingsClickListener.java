/*
 * Opens the system details screen for this app when the bound view is clicked, so the user can
 * grant the camera or microphone permission there. The package URI uses the fragment's attached
 * activity, so the fragment must have passed onAttach.
 */
package app.call.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

public final class AppSettingsClickListener implements View.OnClickListener {
    public final VideoChatFragment fragment;

    public AppSettingsClickListener(VideoChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", fragment.activity.getPackageName(), null));
        fragment.startActivity(i);
    }
}
