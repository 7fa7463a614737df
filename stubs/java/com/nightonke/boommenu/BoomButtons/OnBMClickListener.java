// Stand-in for the BoomMenu library's OnBMClickListener (com.nightonke:boommenu is not served).
package com.nightonke.boommenu.BoomButtons;

public interface OnBMClickListener {
    /** index is the button's place in the order the builders were added. */
    void onBoomButtonClick(int index);
}
