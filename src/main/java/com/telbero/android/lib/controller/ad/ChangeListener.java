/*
 * Receives reset and change notifications through two separate callbacks.
 */
package com.telbero.android.lib.controller.ad;

public interface ChangeListener {
    void onReset();

    void onChanged();
}
