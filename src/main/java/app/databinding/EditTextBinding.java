package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class EditTextBinding extends ViewDataBinding {

    /**
     * Order is first text, second text, edit field, third text. The edit field sits third, between
     * text views.
     */
    public EditTextBinding(Object obj, View view, TextView textView, TextView textView2, EditText editText, TextView textView3) {
        super(obj, view, 0);
        this.firstText = textView;
        this.secondText = textView2;
        this.editText = editText;
        this.thirdText = textView3;
    }

    public final TextView firstText;
    public final TextView secondText;
    public final EditText editText;
    public final TextView thirdText;
}
