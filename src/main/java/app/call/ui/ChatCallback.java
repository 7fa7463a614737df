/*
 * Holds a chat fragment as KeyboardResizer's resize host; it overrides no methods here.
 */
package app.call.ui;

import app.main.KeyboardResizer;

public final class ChatCallback implements KeyboardResizer.ResizeHost {

    public final VideoMsgFragment fragment;

    public ChatCallback(VideoMsgFragment fragment){
        this.fragment = fragment;
    }

}
