/*
 * Holds fixed toolbar label strings as compile-time constants, so each use site inlines the
 * literal. Most labels are written as Unicode escape sequences, and one is a plain ASCII literal.
 */
package com.rentera.retail.utils

object ToolbarLabel {

    const val ZAYPHOE_TRANS  = "\u1021\u101e\u102d\u1015\u1031\u1038\u1001\u103b\u1000\u103a\u1019\u103b\u102c\u1038";
    /**
     * This holds exactly the same escape sequence as ZAYPHOE_TRANS, so both keys render the same
     * label.
     */
    const val NOTIFICATION  = "\u1021\u101e\u102d\u1015\u1031\u1038\u1001\u103b\u1000\u103a\u1019\u103b\u102c\u1038";
    const val PREVIOUS_USER_BOUGHT  = "\u101d\u101a\u103a\u1014\u1031\u1000\u103b\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1019\u103b\u102c\u1038";
    const val NEW_PRODUCT  = "\u1021\u101e\u1005\u103a\u1011\u103d\u1000\u103a\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1019\u103b\u102c\u1038";
    const val SHOPPING_HISTORY  = "\u1008\u1031\u1038\u101d\u101a\u103a\u1019\u103e\u1010\u103a\u1010\u1019\u103a\u1038";
    const val CATEGORY  = "\u1021\u1019\u103b\u102d\u102f\u1038\u1021\u1005\u102c\u1038\u1021\u101c\u102d\u102f\u1000\u103a";
    const val ALL_PRODUCT  = "\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1021\u102c\u1038\u101c\u102f\u1036\u1038";
    const val LOAN_PRODUCT  = "\u1001\u1031\u102b\u1000\u103a\u1015\u103c\u1014\u103a\u1015\u1031\u1038\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1019\u103b\u102c\u1038";
    /**
     * This is the only label written as plain ASCII text rather than escapes.
     */
    const val RECOM_PRODUCT  = "Recommended Items";
    /**
     * This label is the only one that contains a space, splitting it into two words.
     */
    const val NOTI_PRESENT  = "\u101c\u1000\u103a\u1006\u1031\u102c\u1004\u103a\u101b\u1019\u103e\u1010\u103a \u1019\u103e\u1010\u103a\u1010\u1019\u103a\u1038";

}
