/*
 * Supplies values that other factories in this package request: a new map from barcode format
 * flags to names, an AnimationHelper bound to a given activity, and that activity's
 * FragmentManager. The static methods keep no state and need no instance, so a factory can call
 * them directly; the constructor only stores the view group it receives.
 */
package com.telbero.android.lib.factory;

import android.app.Activity;
import android.app.FragmentManager;
import android.util.SparseArray;
import android.view.ViewGroup;
import com.telbero.android.lib.controller.scanner.AnimationHelper;

public class ActivityModule {
    ViewGroup viewGroup;

    public ActivityModule(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    // Maps barcode format flags to their format names
    static SparseArray<String> barcodeFormats() {
        // Double-brace initialization creates an anonymous SparseArray subclass on every call, so
        // each caller gets its own map. Each key is a distinct power of two. When append gets a
        // key smaller than the last one, such as 2 after 1024, SparseArray falls back to a sorted
        // insert.
        return new SparseArray<String>() {
            {
                this.append(512, "UPC_A");
                this.append(1024, "UPC_E");
                this.append(2, "CODE_39");
                this.append(32, "EAN_13");
                this.append(64, "EAN_8");
                this.append(4, "CODE_93");
                this.append(1, "CODE_128");
                this.append(2048, "PDF_417");
                this.append(256, "QR_CODE");
                this.append(128, "ITF");
                this.append(16, "DATA_MATRIX");
            }
        };
    }

    static AnimationHelper provideHelper(Activity a) {
        return new AnimationHelper(a);
    }

    static FragmentManager fragmentManager(Activity a) {
        return a.getFragmentManager();
    }
}
