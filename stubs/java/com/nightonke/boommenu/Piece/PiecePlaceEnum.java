// Stand-in for the BoomMenu library's PiecePlaceEnum (com.nightonke:boommenu is not served): how many
// pieces (menu entries) the button holds, here 3 or 4.
package com.nightonke.boommenu.Piece;

public enum PiecePlaceEnum {
    DOT_3_2(3),
    DOT_4_2(4);

    private final int pieceNumber;

    PiecePlaceEnum(int pieceNumber) {
        this.pieceNumber = pieceNumber;
    }

    public int pieceNumber() {
        return pieceNumber;
    }
}
