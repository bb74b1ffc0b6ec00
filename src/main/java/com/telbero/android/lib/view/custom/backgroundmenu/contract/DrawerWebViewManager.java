/*
 * Contract for managing drawer web views by string identifier: loading them from a source,
 * presenting or closing them, applying a width from a config map and discarding them all. It also
 * takes the callbacks of ScrollListener, ChangeListener and IntroSliderCallback.
 */
package com.telbero.android.lib.view.custom.backgroundmenu.contract;

import com.telbero.android.lib.controller.ad.ChangeListener;
import com.telbero.android.lib.controller.scanner.ScrollListener;
import com.telbero.android.lib.controller.session.IntroSliderCallback;

import java.util.Map;

public interface DrawerWebViewManager extends ScrollListener, ChangeListener, IntroSliderCallback {
    void loadView(String identifier, String source, String presentation, String gesture);
    
    void applyConfig(Map<String, Object> data);
    
    void presentView(String identifier, String presentation);
    
    void showView(String identifier);
    
    boolean closeMenuIfOpen();
    
    void clearViews();
    
}
