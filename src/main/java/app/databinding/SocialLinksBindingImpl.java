/*
 * Finds eleven ids under a LinearLayout top view and casts ten of them into SocialLinksBinding. It
 * then tags the top view with this binding and schedules one rebind. No variables or observed
 * fields exist, so executeBindings only clears mDirtyFlags, and setVariable and onFieldChange
 * return false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cam.light.android.R;

public final class SocialLinksBindingImpl extends SocialLinksBinding {

    /**
     * Eleven ids take slots 1 to 11 and slot 0 is the top view, so 12 slots are requested;
     * countryCodeBtn holds slot 1 even though the base class has no field for it.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.countryCodeBtn, 1);
        sViewsWithIds.put(R.id.whatsEt, 2);
        sViewsWithIds.put(R.id.instaEt, 3);
        sViewsWithIds.put(R.id.faceEt, 4);
        sViewsWithIds.put(R.id.tikEt, 5);
        sViewsWithIds.put(R.id.previewLayout, 6);
        sViewsWithIds.put(R.id.instagramBtn, 7);
        sViewsWithIds.put(R.id.facebookBtn, 8);
        sViewsWithIds.put(R.id.tiktokBtn, 9);
        sViewsWithIds.put(R.id.whatsappBtn, 10);
        sViewsWithIds.put(R.id.saveBtn, 11);
    }

    public SocialLinksBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    // Receives the views found by mapBindings, indexed as in sViewsWithIds.
    private SocialLinksBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base's alphabetical order, so slots arrive as 4, 8, 3, 7, 6, 11, 5,
        // 9, 2, 10; for example, faceEt comes first from slot 4 and whatsappBtn last from slot 10.
        // Four EditTexts and five LinearLayouts share types, so swapping two of them would still
        // pass the casts.
        super(bindingComponent, root, (EditText) bindings[4], (LinearLayout) bindings[8],
                (EditText) bindings[3], (LinearLayout) bindings[7], (LinearLayout) bindings[6],
                (TextView) bindings[11], (EditText) bindings[5], (LinearLayout) bindings[9],
                (EditText) bindings[2], (LinearLayout) bindings[10]);
        // countryCodeBtn has no field in the base binding; only its type is checked.
        TextView countryCodeBtn = (TextView) bindings[1];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
