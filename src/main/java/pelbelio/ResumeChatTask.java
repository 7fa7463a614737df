/*
 * Resets the page 1 chat fragment; ChatPageListener posts it on the UI thread when page 0 or 1 is
 * selected.
 */
package pelbelio;

public final class ResumeChatTask implements Runnable {
    public final AnonymousChatFragment fragment;

    public ResumeChatTask(AnonymousChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.pagerAdapter.getChatFragment().resetChat();
    }
}
