/*
 * Hides the blur overlay on the remote video when clicked; the face-detection step sets it on the
 * disable-blur button.
 */
package app.call.ui;

import android.view.View;

public final class HideViewClickListener implements View.OnClickListener {

    public final RemoteVideoFragment fragment;

    public HideViewClickListener(RemoteVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.binding.blurLayout.setVisibility(View.GONE);
    }
}
