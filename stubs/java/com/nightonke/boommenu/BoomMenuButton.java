// Stand-in for the BoomMenu library's BoomMenuButton (com.nightonke:boommenu is not served): a round
// button that, when tapped, "booms" into the menu entries added with addBuilder. Here the entries
// open as a plain vertical list in a dialog; tapping one closes it and calls its listener with the
// entry's index.
package com.nightonke.boommenu;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.TextOutsideCircleButton;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

public class BoomMenuButton extends FrameLayout {

    public final ArrayList<TextOutsideCircleButton.Builder> builders = new ArrayList<>();
    private ButtonEnum buttonEnum;
    private PiecePlaceEnum piecePlaceEnum;
    private ButtonPlaceEnum buttonPlaceEnum;
    public Dialog menu;
    /** The open menu's entries, one view per builder. */
    public LinearLayout list;

    public BoomMenuButton(Context context) {
        this(context, null);
    }

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> boom());
    }

    public void setButtonEnum(ButtonEnum buttonEnum) {
        this.buttonEnum = buttonEnum;
    }

    public void setPiecePlaceEnum(PiecePlaceEnum piecePlaceEnum) {
        this.piecePlaceEnum = piecePlaceEnum;
    }

    public PiecePlaceEnum getPiecePlaceEnum() {
        return piecePlaceEnum;
    }

    public void setButtonPlaceEnum(ButtonPlaceEnum buttonPlaceEnum) {
        this.buttonPlaceEnum = buttonPlaceEnum;
    }

    public void addBuilder(TextOutsideCircleButton.Builder builder) {
        builders.add(builder);
    }

    /** Opens the menu of entries. */
    public void boom() {
        list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        menu = new Dialog(getContext());
        for (int i = 0; i < builders.size(); i++) {
            final int index = i;
            TextOutsideCircleButton.Builder builder = builders.get(i);
            TextView entry = new TextView(getContext());
            entry.setText(builder.normalText);
            entry.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize);
            entry.setGravity(Gravity.CENTER_VERTICAL);
            entry.setCompoundDrawablesRelativeWithIntrinsicBounds(builder.normalImageRes, 0, 0, 0);
            entry.setPadding(builder.imagePadding.left, builder.imagePadding.top, builder.imagePadding.right, builder.imagePadding.bottom);
            entry.setOnClickListener(v -> {
                reboom();
                if (builder.listener != null) builder.listener.onBoomButtonClick(index);
            });
            list.addView(entry);
        }
        menu.setContentView(list);
        menu.show();
    }

    public boolean isBoomed() {
        return menu != null && menu.isShowing();
    }

    /** Closes the menu again. */
    public void reboom() {
        if (menu != null) menu.dismiss();
    }
}
