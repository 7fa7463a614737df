// Stand-in for the BoomMenu library's TextOutsideCircleButton (com.nightonke:boommenu is not served):
// only its Builder, which holds one menu entry (icon, label, padding, text size, click listener).
package com.nightonke.boommenu.BoomButtons;

import android.graphics.Rect;

public final class TextOutsideCircleButton {

    private TextOutsideCircleButton() {
    }

    public static final class Builder {
        public int normalImageRes;
        public String normalText;
        public Rect imagePadding = new Rect();
        public int textSize = 10;
        public OnBMClickListener listener;

        public Builder normalImageRes(int normalImageRes) {
            this.normalImageRes = normalImageRes;
            return this;
        }

        public Builder normalText(String normalText) {
            this.normalText = normalText;
            return this;
        }

        public Builder imagePadding(Rect imagePadding) {
            this.imagePadding = imagePadding;
            return this;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder listener(OnBMClickListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
