/*
 * Holds one RecyclerView for subclasses as a final field; the 0 passed up means the binding tracks
 * no observable fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding extends ViewDataBinding {

    public RecyclerBinding(Object obj, View view, RecyclerView recyclerView) {
        super(obj, view, 0);
        this.recyclerView = recyclerView;
    }

    public final RecyclerView recyclerView;
}
