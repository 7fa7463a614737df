/*
 * Finds the six ids of the screen under a LinearLayout top view and casts them into the
 * MeetScreenBinding fields. It then tags the top view with this binding and schedules one rebind.
 * executeBindings has no expressions to evaluate, so the dirty flag only marks whether a rebind
 * has run since the last invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import cam.light.android.R;

public final class MeetScreenBindingImpl extends MeetScreenBinding {

    /**
     * Six ids fill slots 1 to 6; with slot 0 for the top view, mapBindings is asked for 7.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.anim, 1);
        sViewsWithIds.put(R.id.genderBtn, 2);
        sViewsWithIds.put(R.id.meetGenderImg, 3);
        sViewsWithIds.put(R.id.countryBtn, 4);
        sViewsWithIds.put(R.id.meetCountryImg, 5);
        sViewsWithIds.put(R.id.startChatBtn, 6);
    }

    public MeetScreenBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    // Receives the views found by mapBindings, indexed as in sViewsWithIds.
    private MeetScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the base constructor's alphabetical order: 1 anim, 4 countryBtn,
        // 2 genderBtn, 5 meetCountryImg, 3 meetGenderImg, 6 startChatBtn. Swapping two slots of
        // the same type, such as 2 and 4, would compile but bind the wrong view.
        super(bindingComponent, root, (LottieAnimationView) bindings[1], (LinearLayout) bindings[4],
                (LinearLayout) bindings[2], (ImageView) bindings[5], (ImageView) bindings[3],
                (TextView) bindings[6]);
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
