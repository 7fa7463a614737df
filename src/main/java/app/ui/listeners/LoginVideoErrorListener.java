/*
 * Handles a failed login background video by hiding the video view and setting a gray fallback
 * background.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;

import cam.light.android.activities.LoginActivity;

/**
 * Hides the login video and shows a fallback color when playback fails.
 */
public final class LoginVideoErrorListener implements MediaPlayer.OnErrorListener {

    public final LoginActivity activity;

    public LoginVideoErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        LoginActivity a = activity;
        a.binding.videoView.setVisibility(View.GONE);
        a.binding.videoView.setBackgroundColor(Color.GRAY);
        // Returning true marks the error handled, so the player does not also call its completion
        // listener.
        return true;
    }
}
