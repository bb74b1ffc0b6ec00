/*
 * Reads IntroSlider XML attributes that hold resource references and returns either the referenced
 * string or the ids listed in a referenced array resource.
 */
package com.telbero.android.shopgateintroslider;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleableRes;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

final class AttributeReader {

    @Nullable
    static String getStyleString(@StyleableRes int attribute, Context context, @Nullable AttributeSet attrs) {
        int styleResId = getResourceId(attribute, context, attrs);
        // The attribute must point to a string resource; a literal value has no resource id and
        // yields null.
        return styleResId != 0 ? context.getString(styleResId) : null;
    }

    /**
     * Returns 0 when attrs is null or when the attribute is absent or not a reference; the
     * TypedArray is recycled before returning.
     */
    private static int getResourceId(@StyleableRes int attribute, Context context, @Nullable AttributeSet attrs) {
        int styleResId = 0;
        if (attrs != null) {
            TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.IntroSlider, 0, 0);
            styleResId = styledAttrs.getResourceId(attribute, 0);
            styledAttrs.recycle();
        }
        return styleResId;
    }

    @NonNull
    static List<Integer> getResourceIds(@StyleableRes int attribute, Context context, @Nullable AttributeSet attrs) {
        List<Integer> resourceIds = new ArrayList<>();
        int arrayResourceId = getResourceId(attribute, context, attrs);
        if (arrayResourceId != 0) {
            TypedArray typedArray = context.getResources().obtainTypedArray(arrayResourceId);
            // Entries that are not resource references come back as 0 and are skipped, so the list
            // can be shorter than the array. A missing attribute gives an empty list.
            for (int i = 0; i < typedArray.length(); i++) {
                int imageResourceId = typedArray.getResourceId(i, 0);
                if (imageResourceId != 0) {
                    resourceIds.add(imageResourceId);
                }
            }
            typedArray.recycle();
        }
        return resourceIds;
    }
}
