/*
 * Binds a settings layout of sixteen views (a profile image, texts, switches, a card and buttons)
 * under a LinearLayout top view to the SettingsBinding base. It then tags the top view with this
 * binding and schedules one rebind. Nothing is bound by expression, so executeBindings only clears
 * mDirtyFlags under the instance lock, and hasPendingBindings reads the flag under the same lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cam.light.android.R;

public final class ProfileSettingsBindingImpl extends SettingsBinding {

    /**
     * Sixteen ids take slots 1 to 16; slot 0 is the top view, hence 17 slots in the mapBindings
     * call.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.profileImg, 1);
        sViewsWithIds.put(R.id.nameText, 2);
        sViewsWithIds.put(R.id.genderIcon, 3);
        sViewsWithIds.put(R.id.countryText, 4);
        sViewsWithIds.put(R.id.countryFlagImg, 5);
        sViewsWithIds.put(R.id.idText, 6);
        sViewsWithIds.put(R.id.accountType, 7);
        sViewsWithIds.put(R.id.vipRemainingText, 8);
        sViewsWithIds.put(R.id.upgradeBtn, 9);
        sViewsWithIds.put(R.id.translateOp, 10);
        sViewsWithIds.put(R.id.blurOp, 11);
        sViewsWithIds.put(R.id.locationOp, 12);
        sViewsWithIds.put(R.id.socialMediaOp, 13);
        sViewsWithIds.put(R.id.privacyBtn, 14);
        sViewsWithIds.put(R.id.deleteAccountBtn, 15);
        sViewsWithIds.put(R.id.versionText, 16);
    }

    public ProfileSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    // Receives the views found by mapBindings, indexed as in sViewsWithIds.
    private ProfileSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow alphabetical id order, so slots arrive scrambled: accountType is slot
        // 7, blurOp 11, countryFlagImg 5, and so on to vipRemainingText at 8. Each cast must match
        // the layout's view class: translateOp, blurOp and locationOp are SwitchCompat, and
        // socialMediaOp is a CardView. A mismatch throws ClassCastException here, while a swap
        // between two views of one type would pass unnoticed.
        super(bindingComponent, root, (LinearLayout) bindings[7], (SwitchCompat) bindings[11],
                (ImageView) bindings[5], (TextView) bindings[4], (LinearLayout) bindings[15],
                (ImageView) bindings[3], (TextView) bindings[6], (SwitchCompat) bindings[12],
                (TextView) bindings[2], (LinearLayout) bindings[14], (ImageView) bindings[1],
                (CardView) bindings[13], (SwitchCompat) bindings[10], (LinearLayout) bindings[9],
                (TextView) bindings[16], (TextView) bindings[8]);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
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
