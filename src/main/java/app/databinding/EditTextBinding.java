package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class EditTextBinding extends ViewDataBinding {

    /**
     * Order is cancel button, confirm button, edit field, delete text. The edit field sits third,
     * between text views.
     */
    public EditTextBinding(Object obj, View view, TextView cancelBtn, TextView confirmBtn, EditText editText, TextView deleteTxt) {
        super(obj, view, 0);
        this.cancelBtn = cancelBtn;
        this.confirmBtn = confirmBtn;
        this.editText = editText;
        this.deleteTxt = deleteTxt;
    }

    public final TextView cancelBtn;
    public final TextView confirmBtn;
    public final EditText editText;
    public final TextView deleteTxt;
}
