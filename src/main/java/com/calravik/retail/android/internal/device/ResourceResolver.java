/*
 * Turns resource names and color strings into integer values. It reads the static fields of R
 * classes by reflection, first in the app's package and then in android.R, and treats 0 as "not
 * found" throughout.
 */
package com.calravik.retail.android.internal.device;

import android.content.Context;
import android.graphics.Color;

import java.lang.reflect.Field;

public final class ResourceResolver {
    private static int findResourceField(Context context, String name, String subResource) {

        Class<?> cls;
        Field field;
        try {
            // The class is loaded through the context's class loader and the field is read as a
            // static int; any failure, such as a missing class or field, collapses to 0.
            cls = context.getClassLoader().loadClass(name);
            field = cls.getField(subResource);
            return field.getInt(null);
        } catch (Exception e) {
            //If the field is not found or it is not accessible, we just return 0
            return 0;
        }
    }


    public static int getDrawableId(Context context, String notificationIcon) {
        //Get the drawable id
        //First look into the app classes
        int id = findResourceField(context, context.getPackageName() + ".R$drawable",
                notificationIcon);
        if (id == 0) {
            //then look into the android system classes
            id = findResourceField(context, "android.R$drawable", notificationIcon);
        }
        return id;
    }

    public static int getColorId(Context context, String color) {
        //Try to read the color as a hex
        try {
            // Strings such as "#FF0000" or the color names known to Color.parseColor return the
            // parsed ARGB value right away. Other strings throw IllegalArgumentException and fall
            // through to the resource lookup.
            return Color.parseColor(color);
        }
        catch (IllegalArgumentException e) {
            //Something failed, that means it is literal color
            //Let's try to find the color as a resource
            int id = findResourceField(context, context.getPackageName() +
                    ".R$color", color);
            // If the app resource id exists but getColor fails, the search goes on to the system
            // colors instead of returning.
            if (id != 0) {
                try {
                    return context.getResources().getColor(id);
                }
                catch (Exception ignored) {}
            }

            //then look into the android system classes
            id = findResourceField(context, "android.R$color", color);
            if (id != 0) {
                try {
                    return context.getResources().getColor(id);
                }
                catch (Exception ignored) {}
            }
        }
        // A result of 0 can mean either that nothing was found or that the parsed color is fully
        // transparent black.
        return 0;
    }

}
