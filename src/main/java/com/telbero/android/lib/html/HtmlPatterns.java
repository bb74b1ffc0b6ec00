/*
 * Holds compiled regular expressions that pull URLs out of HTML img, link and script tags and out
 * of CSS url() values, plus presentation and slide constants. Interface fields are implicitly
 * public static final, so each Pattern is compiled once and shared.
 */
package com.telbero.android.lib.html;

import java.util.regex.Pattern;

/**
 * Shared regular expressions for extracting resource references from HTML and CSS.
 */
public interface HtmlPatterns {
    enum ScreenEdge {screenEdge}

    enum SlideDirection {backgroundLeft, backgroundRight, foregroundLeft, foregroundRight, pushInFromLeft, pushInFromRight}

    /**
     * Presentation styles, kept as int constants.
     */
    final class PresentationStyle {
        public static final int
                PRESENTATION_CENTERED_FADE = 1,
                PRESENTATION_PUSH_TOP = 2,
                PRESENTATION_PUSH_BOTTOM = 3,
                PRESENTATION_LEFT_TO_RIGHT = 4,
                PRESENTATION_TOP_TO_BOTTOM = 5;
        /**
         * Returns a new array on each call, in ascending order from 1 to 5, so callers may modify
         * it.
         */
        public static int[] getValues() {
            return new int[]{
                    PRESENTATION_CENTERED_FADE,
                    PRESENTATION_PUSH_TOP,
                    PRESENTATION_PUSH_BOTTOM,
                    PRESENTATION_LEFT_TO_RIGHT,
                    PRESENTATION_TOP_TO_BOTTOM
            };
        }
        protected PresentationStyle() {
            super();
        }
    }

    Pattern IMAGE_SRC_PATTERN       = Pattern.compile("<img.*?src=[\"\'](.*?)[\"\']");
    /**
     * The quotes are optional, so url('a.png') and url(a.png) both give group 1 "a.png".
     */
    Pattern CSS_URL_PATTERN         = Pattern.compile("url\\([\"\']?(.*?)[\"\']?\\)");
    Pattern LINK_HREF_PATTERN       = Pattern.compile("<link.*?href=[\"\'](.*?)[\"\']");
    /**
     * Matching "2.15" gives group 1 "2" and group 2 "15"; a closing parenthesis directly after is
     * consumed too.
     */
    Pattern VERSION_NUMBER_PATTERN  = Pattern.compile("(\\d+)\\.(\\d+)\\)?");
    Pattern SCRIPT_SRC_PATTERN      = Pattern.compile("<script.*?type=[\"\']text/javascript[\"\'].*?src=[\"\'](.*?)[\"\']");
    Pattern PARENT_DIR_PATTERN      = Pattern.compile("\\.\\./");
}
