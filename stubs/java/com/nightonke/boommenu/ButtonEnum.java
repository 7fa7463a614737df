// Stand-in for the BoomMenu library's ButtonEnum (com.nightonke:boommenu is not served): the kind of
// buttons a BoomMenuButton shows. The stand-in draws every kind as a plain list of labelled icons.
package com.nightonke.boommenu;

public enum ButtonEnum {
    TextOutsideCircle
}
