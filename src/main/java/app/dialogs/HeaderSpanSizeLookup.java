package app.dialogs;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Built for a two-column grid. With more spans, the first item would no longer fill its row.
 */
public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    // The first item spans two columns, all others one
    @Override
    public final int getSpanSize(int position) {
        return position == 0 ? 2 : 1;
    }
}
