/*
 * Opens the chat input by showing the chat box in place of the action buttons, focusing the text
 * field and toggling the soft keyboard; SendMessageClickListener reverses this.
 */
package app.call.ui;

import android.view.View;

import app.main.ViewUtils;

public final class ShowChatClickListener implements View.OnClickListener {

    public final VideoMsgFragment chatFragment;

    public ShowChatClickListener(VideoMsgFragment chatFragment){
        this.chatFragment = chatFragment;
    }

    @Override
    public void onClick(View v) {
        chatFragment.binding.chatBoxView.setVisibility(View.VISIBLE);
        chatFragment.binding.bottomMainView.setVisibility(View.GONE);
        chatFragment.binding.chatEt.requestFocus();
        ViewUtils.toggleKeyboard(chatFragment.context);
    }
}
