/*
 * Holds the state used to manage menu bars: the parent view group, the shared activity holder, a
 * current menu bar and a map of menu bars keyed by string.
 */
package com.telbero.android.lib.controller.menubar;

import android.view.ViewGroup;

import com.telbero.android.lib.view.custom.container.SGMenuBarContainer;

import java.util.HashMap;
import java.util.Map;

public final class MenuBarManager {
    public ViewGroup container;
    public ActivityHolder activityHolder;
    /**
     * Not set by the constructor, so it starts as null.
     */
    public SGMenuBarContainer menuBar;
    public String logTag = getClass().getSimpleName();
    /**
     * Created empty in the constructor.
     */
    public Map<String, SGMenuBarContainer> menuBars;

    public MenuBarManager(ViewGroup container, ActivityHolder activityHolder) {
        this.container = container;
        this.activityHolder = activityHolder;
        this.menuBars = new HashMap<>();
    }
}
