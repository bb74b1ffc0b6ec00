package com.telbero.android.lib.controller.safeboot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * State of a safe boot: while it lasts, only whitelisted server commands run and the other
 * command collections are kept here.
 */
public final class SafeBootState {
    public boolean isSafeBoot;
    public final List<Map<String, Object>> unsafeCommandCollections = new ArrayList<Map<String, Object>>();
}
