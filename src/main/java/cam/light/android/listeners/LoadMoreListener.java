package cam.light.android.listeners;

/** Called by a chat list when its oldest row (position) comes into view, to load an older page. */
public interface LoadMoreListener {
    void onLoadMore(int position);
}
