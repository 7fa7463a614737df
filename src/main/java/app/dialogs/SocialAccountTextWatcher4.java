/*
 * Passes every text change in its field to SocialMediaDialog.refreshLinks; the before and after
 * hooks are deliberately empty.
 */
package app.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

public final class SocialAccountTextWatcher4 implements TextWatcher {
    public final SocialMediaDialog owner;

    public SocialAccountTextWatcher4(SocialMediaDialog owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Invoked once per edit, after the field's text has been updated, including deletions.
        owner.refreshLinks();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
