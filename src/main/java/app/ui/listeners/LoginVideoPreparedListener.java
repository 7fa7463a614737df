package app.ui.listeners;

import android.media.MediaPlayer;

import cam.light.android.activities.LoginActivity;

/**
 * Sets looping and starts playback when the login video is ready.
 */
public final class LoginVideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final LoginActivity activity;

    public LoginVideoPreparedListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        LoginActivity a = activity;
        // Looping is set on the prepared player, while playback is started through the bound video
        // view, so the video repeats.
        mp.setLooping(true);
        a.binding.videoView.start();
    }
}
