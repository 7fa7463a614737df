/*
 * Callback for the CountryList dialog: each selection makes the StopChatFragment refresh its
 * gender icon through setGenderIcon.
 */
package pelbelio;

import app.dialogs.CountryList;

public final class OptionsDialogCallback implements CountryList.InfoDialogCallback {
    public final StopChatFragment fragment;

    public OptionsDialogCallback(StopChatFragment stopChatFragment) {
        fragment = stopChatFragment;
    }

    @Override
    public final void onSelected() {
        fragment.setGenderIcon();
    }
}
