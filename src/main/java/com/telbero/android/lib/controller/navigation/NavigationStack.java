/*
 * Keeps the page containers of one named navigation stack and mirrors its top in an
 * SGNavigationStackView and that view's navigation bar. Pages are built through the container
 * factory and the params builder. They are pushed, replaced in place or popped with slide
 * animations. After each change a navigation-bar update is sent, built from the top container and
 * the one below it. Lifecycle calls show or hide the view and forward appear and disappear events
 * to the top container, and the shown flag tracks which. The low-memory and cleanup paths release
 * a container's resources before dropping it from the stack.
 */
package com.telbero.android.lib.controller.navigation;

import android.os.Bundle;
import android.view.View;

import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.view.custom.navigationstack.SGMainViewContainer;
import com.telbero.android.lib.view.custom.navigationstack.SGNavigationStackView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NavigationStack extends Stack<SGMainViewContainer> implements NavigationStackApi {
    /**
     * Builds page and tab bundles and the navigation-bar update arrays.
     */
    private TabParamsFactory viewDataBuilder;
    private SGNavigationStackView view;
    private String name;
    /**
     * True from pause() until start(); hasPendingPage returns it.
     */
    private boolean shown = false;
    private NavigationStackFactory containerFactory;
    private String logTag = getClass().getSimpleName();

    public NavigationStack(String name, SGNavigationStackView stackView, NavigationStackFactory navigationStackFactory, TabParamsFactory tabParamsFactory) {
        this.name = name;
        this.view = stackView;
        this.containerFactory = navigationStackFactory;
        this.viewDataBuilder = tabParamsFactory;
    }

    @Override
    public final synchronized boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public final boolean hasPendingPage() {
        return this.shown;
    }

    @Override
    public final void openPage(String pageSource, String uid, String urlMask, String visitorId, JSONObject post, JSONObject get, boolean asHomepage, boolean needsNotification) {
        // The container is fully set up (state, owning stack, view) before it is pushed, so the
        // bar update below can read its page data.
        SGMainViewContainer rootContainer = this.containerFactory.createRootContainer();
        rootContainer.restoreState(this.viewDataBuilder.createPageBundle(pageSource, uid, urlMask, visitorId, post, get, asHomepage));
        rootContainer.setNavigationStack(this);
        rootContainer.prepareView();
        SGMainViewContainer hiddenContainer = null;
        if (!super.isEmpty()) {
            // The old top is taken before the push so it can be animated out; it stays null for
            // the first page.
            hiddenContainer = super.peek();
        }
        super.push(rootContainer);
        Logger.verbose(this.logTag, "pushElementToSack. viewToShow: " + rootContainer.getPageSource() + " viewToHide: " + (hiddenContainer != null ? hiddenContainer.getPageSource() : "pageIsNull"), true);
        // Without needsNotification, -1 is passed for both animations and the bar kind is "none";
        // with it, the new page slides in from the right and the bar update is "push".
        int enterAnimation = -1;
        int exitAnimation = -1;
        String navigationBarAnimation = "none";
        if (needsNotification) {
            enterAnimation = R.anim.sg_slide_in_right;
            exitAnimation = R.anim.sg_slide_out_left_half;
            navigationBarAnimation = "push";
        }
        // Sent after the push, so the update sees the new page as top and the hidden page as
        // previous.
        sendNavigationBarParams(navigationBarAnimation);
        this.view.animateTransition(rootContainer, hiddenContainer, enterAnimation, exitAnimation, false, false);
    }

    @Override
    public final boolean isActive() {
        // Pops the top page unless its goBack() handles the back itself, and returns true only
        // when a pop happened; with one page and goBack() false, nothing changes and it returns
        // false.
        boolean popped = false;
        if (!super.lastElement().goBack()) {
            if (super.size() > 1) {
                SGMainViewContainer poppedContainer = super.pop();
                SGMainViewContainer shownContainer = super.lastElement();
                Logger.verbose(this.logTag, "popElementFromStack. viewToShow: " + shownContainer.getPageSource() + " viewToPop: " + poppedContainer.getPageSource(), true);
                sendNavigationBarParams("pop");
                this.view.animateTransition(shownContainer, poppedContainer, R.anim.sg_slide_in_left, R.anim.sg_slide_out_right_half, true, false);
                popped = true;
            }
        } else {
            Logger.info(this.logTag, "Container can handle onBackPressed in itself.", true);
        }
        return popped;
    }

    @Override
    public final void pushPage(SGMainViewContainer replacedContainer, String pageSource, String uid, String urlMask, JSONObject post, JSONObject get) {
        SGMainViewContainer rootContainer = this.containerFactory.createRootContainer();
        rootContainer.restoreState(this.viewDataBuilder.createPageBundle(pageSource, this.name, uid, urlMask, post, get, false));
        rootContainer.setNavigationStack(this);
        rootContainer.prepareView();
        // Replaces in place: for [A,B,C] and B, indexOf is 1, removal gives [A,C], add(1,R) gives
        // [A,R,C], and since 1 is not the last index B is released without animation. Replacing C
        // gives [A,B,R] and animates instead. replacedContainer must be in the stack, as an index
        // of -1 makes add throw.
        int indexOf = super.indexOf(replacedContainer);
        Logger.verbose(this.logTag, "replaceElementOfStack. viewToShow: " + rootContainer.getPageSource() + " viewToHide: " + replacedContainer.getPageSource(), true);
        super.removeElement(replacedContainer);
        super.add(indexOf, rootContainer);
        if (indexOf == super.size() - 1) {
            sendNavigationBarParams("none");
            this.view.animateTransition(rootContainer, replacedContainer, -1, -1, true, true);
        } else {
            replacedContainer.releaseResources();
        }
    }

    @Override
    public final SGNavigationStackView getStackView() {
        return this.view;
    }

    @Override
    public final void flushStack() {
        // Keeps only the current top and releases the rest, with no animation or bar update.
        if (super.size() > 1) {
            removeAllExcept(super.lastElement());
        }
    }

    @Override
    public final void popToRoot() {
        if (super.size() > 1) {
            SGMainViewContainer bottomContainer = super.firstElement();
            // The top is popped first so it can be animated out, then removeAllExcept drops the
            // middle: [A,B,C] pops C, releases B, leaves [A] and animates A in over C.
            SGMainViewContainer poppedContainer = super.pop();
            Logger.verbose(this.logTag, "resetStackToBottom. viewToShow: " + bottomContainer.getPageSource() + " viewToHide: " + poppedContainer.getPageSource(), true);
            removeAllExcept(bottomContainer);
            sendNavigationBarParams("pop");
            this.view.animateTransition(bottomContainer, poppedContainer, R.anim.sg_slide_in_left, R.anim.sg_slide_out_right_half, true, false);
            return;
        }
        Logger.warning(this.logTag, "Cannot reset stack: " + this.name, true);
    }

    @Override
    public final void setRootContainer(SGMainViewContainer container) {
        // With fewer than two pages nothing is removed, so the stack never empties this way.
        if (super.size() < 2) {
            Logger.warning(this.logTag, "Stack size is 0 or 1. Returning -> " + this.name);
            return;
        }
        Logger.verbose(this.logTag, "removeElementOfStack. viewToRemove: " + container.getPageSource(), true);
        // Removing the top goes through isActive so the pop is animated and the bar updated; if
        // the top's goBack() returns true, nothing is removed.
        if (container.equals(super.lastElement())) {
            isActive();
        } else {
            super.removeElement(container);
            container.releaseResources();
        }
    }

    @Override
    public final void cleanStack() {
        // Resources are released before the elements are dropped; retainAll with an empty list
        // removes every element.
        for (int i = 0; i < super.size(); i++) {
            SGMainViewContainer container = super.get(i);
            if (container != null) {
                container.releaseResources();
            }
        }
        super.retainAll(new ArrayList<>());
    }

    @Override
    public final void releaseFragments(int storedFragments) {
        // Removes at index 1 until size equals storedFragments, so the root and the newest pages
        // stay: with 5 pages and storedFragments 2, the loop runs for 4, 3 and 2 and removes three
        // pages above the root.
        if (super.size() > 1) {
            Logger.debug(this.logTag, "Low Memory Warning. Start removing from beginning in stack: " + this.name, true);
            for (int size = super.size() - 1; size >= storedFragments; size--) {
                SGMainViewContainer container = super.remove(1);
                if (container != null) {
                    Logger.debug(this.logTag, "Removing view from stack: " + container.getMainWebView().getWebViewIdentifier(), true);
                    container.releaseResources();
                }
            }
            return;
        }
        Logger.warning(this.logTag, "Stack size is 1. Do not release any fragment.", true);
    }

    @Override
    public final boolean handleBack() {
        // Back is consumed when the top's goBack() handles it or isActive pops a page; an empty
        // stack returns false.
        if (super.size() > 0) {
            if (super.lastElement().goBack()) {
                return true;
            }
            if (isActive()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setNavigationBar(String position) {
        // The bar is linked to this stack before it loads the tab bundle built from position and
        // stack name.
        Bundle createTabBundle = this.viewDataBuilder.createTabBundle(position, this.name);
        SGNavigationStackView stackView = this.view;
        stackView.navigationBarContainer.setNavigationStack(this);
        stackView.navigationBarContainer.loadFromBundle(createTabBundle);
    }

    @Override
    public final void setTopContainer(SGMainViewContainer topContainer) {
        if (!super.isEmpty()) {
            // Only the current top triggers a "fade" bar refresh; any other container is ignored.
            if (topContainer.equals(super.lastElement())) {
                sendNavigationBarParams("fade");
            }
            return;
        }
        Logger.warning(this.logTag, "setNavigationBarParams failed. Stack: " + this.name + " is empty.");
    }

    private void sendNavigationBarParams(String kind) {
        // No update without a bar or on an empty stack; previous is the page under the top, e.g.
        // for [A,B,C] top is C and previous is B, and for one page it is null.
        if (hasNavigationBar() && super.size() > 0) {
            SGMainViewContainer topContainer = super.peek();
            SGMainViewContainer previousContainer = (super.size() <= 1 || super.elementAt(super.size() - 2) == null) ? null : super.elementAt(super.size() - 2);
            JSONArray createNavigationBarUpdate = this.viewDataBuilder.createNavigationBarUpdate(topContainer, previousContainer, kind);
            if (hasNavigationBar()) {
                this.view.getNavigationBarContainer().updateNavigationBar(createNavigationBarUpdate);
            } else {
                Logger.warning(this.logTag, "No navigationBar set for stack: " + this.name, true);
            }
        }
    }

    private boolean hasNavigationBar() {
        if (this.view.getNavigationBarContainer() != null) {
            return true;
        }
        return false;
    }

    @Override
    public final void showNavigationBar(String kind) {
        if (hasNavigationBar()) {
            this.view.getNavigationBarContainer().setIsVisible(true);
            int animation = -1;
            // kind is matched ignoring case; any other value keeps -1 as the animation.
            if (kind.equalsIgnoreCase("fade")) {
                animation = R.anim.sg_fade_in;
            } else if (kind.equalsIgnoreCase("slide")) {
                animation = R.anim.sg_pull_down_in;
            }
            this.view.getNavigationBarContainer().animateVisibility(true, animation);
        }
    }

    @Override
    public final void hideNavigationBar(String kind) {
        if (hasNavigationBar()) {
            this.view.getNavigationBarContainer().setIsVisible(false);
            int animation = -1;
            if (kind.equalsIgnoreCase("fade")) {
                animation = R.anim.sg_fade_out;
            } else if (kind.equalsIgnoreCase("slide")) {
                animation = R.anim.sg_push_up_out;
            }
            this.view.getNavigationBarContainer().animateVisibility(false, animation);
        }
    }

    @Override
    public final int getDepth() {
        // Returns the bar container's height, or 0 with an error logged when the view has no bar.
        int height = 0;
        if (this.view.getNavigationBarContainer() != null) {
            height = this.view.getNavigationBarContainer().getContainerHeight();
        } else {
            Logger.error(this.logTag, "NavigationBar is null for stack: " + this.name, true);
        }
        return height;
    }

    @Override
    public final String getStackName() {
        return this.name;
    }

    @Override
    public final void pause() {
        // pause sends the begin-show event and resume the matching end-show event, so pause is
        // expected before resume; stop and start pair the same way for hiding.
        this.shown = true;
        this.view.setViewVisible(true);
        this.view.navigationBarContainer.sendBeginShowEvent();
        if (super.size() > 0) {
            super.lastElement().dispatchViewWillAppear(false, false);
        }
    }

    @Override
    public final void resume() {
        // iterate backwards so removing a child does not skip the next one
        for (int i = this.view.getMainViewContainer().getChildCount() - 1; i >= 0; i--) {
            View childAt = this.view.getMainViewContainer().getChildAt(i);
            // Every child other than the top container is removed, judged by equals between the
            // child view and the top; nothing is removed when the stack is empty.
            if (!(childAt == null || super.isEmpty() || super.lastElement() == null || childAt.equals(super.lastElement()))) {
                this.view.getMainViewContainer().removeView(childAt);
            }
        }
        this.view.navigationBarContainer.sendEndShowEvent();
        if (super.size() > 0) {
            super.lastElement().dispatchViewDidAppear(false, false);
        }
    }

    @Override
    public final void stop() {
        this.view.navigationBarContainer.sendBeginHideEvent();
        if (super.size() > 0) {
            super.lastElement().dispatchViewWillDisappear(false, false);
        }
    }

    @Override
    public final void start() {
        this.view.navigationBarContainer.sendEndHideEvent();
        if (super.size() > 0) {
            super.lastElement().dispatchViewDidDisappear(false, false);
        }
        // The shown flag is cleared and the view hidden only after the end-hide event and
        // viewDidDisappear.
        this.shown = false;
        this.view.setViewVisible(false);
    }

    @Override
    public final void reload() {
        // This method, setScale, pushTab and restoreState pass begin, update, info and end of page
        // progress to the bar, and do nothing without one.
        if (hasNavigationBar()) {
            this.view.getNavigationBarContainer().beginPageProgress();
        }
    }

    @Override
    public final void setScale(float scale) {
        if (hasNavigationBar()) {
            this.view.getNavigationBarContainer().updatePageProgress(scale);
        }
    }

    @Override
    public final void pushTab(String container, String tabId, boolean popNavigationStack, boolean id, int index) {
        if (hasNavigationBar()) {
            this.view.getNavigationBarContainer().updatePageProgressInfo(container, tabId, popNavigationStack, id, index);
        }
    }

    @Override
    public final void restoreState() {
        if (hasNavigationBar()) {
            this.view.getNavigationBarContainer().endPageProgress();
        }
    }

    @Override
    public final void saveState() {
        // saveState and suspend both reapply web view margins to every container, from bottom to
        // top.
        for (SGMainViewContainer container : this) {
            container.setWebViewMargins();
        }
    }

    @Override
    public final void suspend() {
        for (SGMainViewContainer container : this) {
            container.setWebViewMargins();
        }
    }

    @Override
    public final void destroy() {
        // Like cleanStack, but it also removes every view from the main view container.
        for (int i = 0; i < super.size(); i++) {
            SGMainViewContainer container = super.get(i);
            if (container != null) {
                container.releaseResources();
            }
        }
        super.retainAll(new ArrayList<>());
        this.view.mainViewContainer.removeAllViews();
    }

    /**
     * The kept container is not released; for [A,B,C] keeping C, A and B are released and
     * retainAll, which matches by equals, leaves [C].
     */
    private void removeAllExcept(SGMainViewContainer keptContainer) {
        Iterator<SGMainViewContainer> it = super.iterator();
        while (it.hasNext()) {
            SGMainViewContainer container = it.next();
            if (!container.equals(keptContainer)) {
                container.releaseResources();
            }
        }
        List list = new ArrayList<>();
        list.add(keptContainer);
        super.retainAll(list);
    }
}
