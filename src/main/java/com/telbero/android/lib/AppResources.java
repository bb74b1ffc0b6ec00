/*
 * Re-exposes the library's generated R resource ids as public static int fields, grouped by
 * resource kind in nested classes, so callers can reach them through one class. Each field is just
 * the matching R value, read when its nested class is initialized; there is no lookup or logic.
 * Some ids appear in two groups, such as the fade-out animation in both anim and AnimationIds, and
 * the layout ids are split between layout and LayoutIds.
 */
package com.telbero.android.lib;

/**
 * The library's resource ids, by kind
 */
public final class AppResources {

    /**
     * Layouts for the page and navigation-stack containers and for the three layer kinds: alert,
     * button and notification.
     */
    public static final class layout {
        public static final int sg_page_view_container = R.layout.sg_page_view_container;
        public static final int sg_navigation_stack_view_container = R.layout.sg_navigation_stack_view_container;
        public static final int sg_layer_alert = R.layout.sg_layer_alert;
        public static final int sg_layer_button = R.layout.sg_layer_button;
        public static final int sg_layer_notification = R.layout.sg_layer_notification;
    }

    /**
     * Ids of the R.id kind; ViewIds holds further ones.
     */
    public static final class id {
        public static final int wvPage = R.id.wvPage;
        public static final int swipeToRefreshContainer = R.id.swipeToRefreshContainer;
        public static final int navigaton_bar_container = R.id.navigaton_bar_container;
        public static final int main_view_container = R.id.main_view_container;
        public static final int tvAlertHeader = R.id.tvAlertHeader;
        public static final int tvAlertMessage = R.id.tvAlertMessage;
        public static final int llAlertBtnWrapper = R.id.llAlertBtnWrapper;
        public static final int rlContentWrapper = R.id.rlContentWrapper;
    }

    /**
     * This is an array resource id, not the array itself: callers must resolve it through
     * Resources to get the values.
     */
    public static final class array {
        public static final int swipeRefreshColors = R.array.swipeRefreshColors;
    }

    public static final class anim {
        public static final int sg_fade_out = R.anim.sg_fade_out;
    }

    /**
     * Paired enter and exit animations; sg_fade_out here holds the same id as anim.sg_fade_out.
     */
    public static final class AnimationIds {
        public static final int sg_fade_in = R.anim.sg_fade_in;
        public static final int sg_fade_out = R.anim.sg_fade_out;
        public static final int sg_pull_down_in = R.anim.sg_pull_down_in;
        public static final int sg_pull_down_out = R.anim.sg_pull_down_out;
        public static final int sg_push_up_in = R.anim.sg_push_up_in;
        public static final int sg_push_up_out = R.anim.sg_push_up_out;
        public static final int sg_slide_in_left = R.anim.sg_slide_in_left;
        public static final int sg_slide_out_right = R.anim.sg_slide_out_right;
        public static final int sg_slide_in_from_bottom = R.anim.sg_slide_in_from_bottom;
        public static final int sg_slide_out_to_bottom = R.anim.sg_slide_out_to_bottom;
    }

    public static final class LayoutIds {
        public static final int sg_webview_container = R.layout.sg_webview_container;
        public static final int sg_webview_container_simple = R.layout.sg_webview_container_simple;
        public static final int sg_splashscreen_container = R.layout.sg_splashscreen_container;
    }

    public static final class ViewIds {
        public static final int rlLoadingWrapper = R.id.rlLoadingWrapper;
        public static final int tvLoadingText = R.id.tvLoadingText;
        public static final int wvMain = R.id.wvMain;
        public static final int ivSplashScreen = R.id.ivSplashScreen;
    }

    public static final class StringResources {
        public static final int dataIsLoading = R.string.dataIsLoading;
    }

    /**
     * A styleable pair that is used together: the int array lists the attribute ids for obtaining
     * a TypedArray, and the int below is an index into that array.
     */
    public static final class StyleableIds {
        /**
         * Assigns the array reference, so this field and R share one array, and writing into it
         * changes both.
         */
        public static final int[] SGSplashScreenContainer = R.styleable.SGSplashScreenContainer;
        public static final int SGSplashScreenContainer_nativeSplashScreenImageId =
                R.styleable.SGSplashScreenContainer_nativeSplashScreenImageId;
    }
}
