// Stand-in for the BoomMenu library's ButtonPlaceEnum (com.nightonke:boommenu is not served): where
// the buttons go once the menu opens. The stand-in lists them in order whatever the value.
package com.nightonke.boommenu.BoomButtons;

public enum ButtonPlaceEnum {
    SC_3_2,
    SC_4_2
}
