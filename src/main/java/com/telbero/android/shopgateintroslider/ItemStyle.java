/*
 * Holds an item style name and rejects anything other than "one" or "two", null included, with
 * IllegalArgumentException.
 */
package com.telbero.android.shopgateintroslider;

import java.util.Objects;

final class ItemStyle {

    static final String STYLE_TWO = "two";
    static final String STYLE_ONE = "one";
    final String style;

    ItemStyle(String style) {
        this.style = style;
        if (!Objects.equals(this.style, STYLE_TWO) && !Objects.equals(this.style, STYLE_ONE)) {
            throw new IllegalArgumentException("Unkown Intro slider style.");
        }
    }

}
