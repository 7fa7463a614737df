package cam.light.android.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The in-call message list: older messages fade out at its top edge while the newest, at the
 * bottom, stay sharp.
 */
public class CustomFadingEdgeRecyclerView extends RecyclerView {

    public CustomFadingEdgeRecyclerView(Context context) {
        this(context, null);
    }

    public CustomFadingEdgeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalFadingEdgeEnabled(true);
        setFadingEdgeLength((int) (48 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return 0f;
    }
}
