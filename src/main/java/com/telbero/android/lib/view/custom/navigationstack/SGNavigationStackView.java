package com.telbero.android.lib.view.custom.navigationstack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.view.custom.container.SGNavigationBarContainer;

/**
 * Relative layout holding the navigation bar container and the main view container. Swaps the
 * displayed main view containers, optionally with an animated transition.
 */
public class SGNavigationStackView extends RelativeLayout {
  public SGNavigationBarContainer navigationBarContainer;
  public FrameLayout              mainViewContainer;
  private Context context;
  private String  logTag      = getClass().getSimpleName();
  private boolean viewVisible = false;
  private View inflatedView;

  /**
   * Instantiates a new navigation stack view.
   */
  public SGNavigationStackView(final Context context) {
    super(context);
    this.initViews(context);
  }

  /**
   * Instantiates a new navigation stack view.
   *
   * @param attrs The attributes of the XML tag that is inflating the view.
   */
  public SGNavigationStackView(final Context context, final AttributeSet attrs) {
    super(context, attrs);

    this.initViews(context);
  }

  /**
   * Instantiates a new navigation stack view.
   *
   * @param attrs The attributes of the XML tag that is inflating the view.
   */
  public SGNavigationStackView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    this.initViews(context);
  }

  public void setViewVisible(final boolean viewVisible) { this.viewVisible = viewVisible; }

  private void initViews(final Context context) {
    this.context = context;

    this.inflatedView = View.inflate(this.context,
                                     AppResources.layout.sg_navigation_stack_view_container, this);

    this.navigationBarContainer = (SGNavigationBarContainer) this.inflatedView.findViewById(
        AppResources.id.navigaton_bar_container);

    this.mainViewContainer =
        (FrameLayout) this.inflatedView.findViewById(AppResources.id.main_view_container);
  }

  public SGNavigationBarContainer getNavigationBarContainer() {
    return this.navigationBarContainer;
  }

  // ***************************************************************************** container transition
  /**
   * Replaces the old container with the new one, animated unless transition is -1.
   *
   * @param transition animation resource for the new container, or -1 for no animation
   * @param transitionReverse animation resource for the old container
   * @param releaseContainer whether the old container releases its resources afterwards
   */
  public final void animateTransition(final SGMainViewContainer newContainer,
      final SGMainViewContainer oldContainer, final int transition, final int transitionReverse,
      final boolean releaseContainer,
      final boolean clearHistory) {
    // Animation transitions
    if (transition != -1) {
      final int oldContainerLayerType = oldContainer != null ? oldContainer.getLayerType() : 0;
      final int newContainerLayerType = newContainer.getLayerType();

      // load animation
      final Animation inAnimation = AnimationUtils.loadAnimation(SGNavigationStackView.this.context,
          transition);
      final Animation outAnimation =
          AnimationUtils.loadAnimation(SGNavigationStackView.this.context, transitionReverse);

      // dispatch appear events and restore layer types around the animation
      inAnimation.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(final Animation arg0) {
          if (oldContainer != null) {
            oldContainer.setLayerType(oldContainerLayerType, null);
          }
          newContainer.setLayerType(newContainerLayerType, null);
          SGNavigationStackView.this.notifyDidAppear(newContainer, oldContainer, true,
              clearHistory);
          SGNavigationStackView.this.removeContentView(oldContainer);
          if (oldContainer != null && releaseContainer) {
            oldContainer.releaseResources();
          }
        }

        @Override
        public void onAnimationRepeat(final Animation arg0) {
        }

        @Override
        public void onAnimationStart(final Animation arg0) {
          newContainer.setVisibility(View.VISIBLE);
          SGNavigationStackView.this.notifyWillAppear(newContainer, oldContainer, true,
              clearHistory);
        }
      });

      // the old container is animated in a hardware layer until the animations are finished
      if (oldContainer != null) {
        oldContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        oldContainer.setAnimation(outAnimation);
        oldContainer.animate().withLayer().start();
      }

      // the new container is animated in a hardware layer as well
      newContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
      this.addContentView(newContainer);

      newContainer.setAnimation(inAnimation);
      newContainer.animate().withLayer().start();
    } else {
      this.notifyWillAppear(newContainer, oldContainer, false, clearHistory);
      this.removeContentView(oldContainer);
      this.addContentView(newContainer);
      this.notifyDidAppear(newContainer, oldContainer, false, clearHistory);
      if (oldContainer != null && releaseContainer) {
        oldContainer.releaseResources();
      }
    }
  }

  private void notifyWillAppear(final SGMainViewContainer newContainer,
      final SGMainViewContainer oldContainer, final boolean isPopNavigation,
      final boolean clearHistory) {
    if (this.viewVisible) {
      if (!newContainer.isPreviewVisible()) {
        newContainer.dispatchViewWillAppear(isPopNavigation, clearHistory);
      }
      if (oldContainer != null) {
        oldContainer.dispatchViewWillDisappear(isPopNavigation, clearHistory);
      }
    }
  }

  private void notifyDidAppear(final SGMainViewContainer newContainer,
      final SGMainViewContainer oldContainer, final boolean isPopNavigation,
      final boolean clearHistory) {
    if (this.viewVisible) {
      if (!newContainer.isPreviewVisible()) {
        newContainer.dispatchViewDidAppear(isPopNavigation, clearHistory);
      }
      if (oldContainer != null) {
        oldContainer.dispatchViewDidDisappear(isPopNavigation, clearHistory);
      }
    }
  }

  private void removeContentView(final View oldContainer) {
    if (oldContainer != null) {
      this.mainViewContainer.removeView(oldContainer);
    } else {
      Logger.warning(this.logTag, "Given view cannot be removed.");
    }
  }

  private void addContentView(final View newContainer) {
    if (newContainer.getParent() != null) {
      ((ViewGroup) newContainer.getParent()).removeView(newContainer);
    }
    this.mainViewContainer.addView(newContainer);
  }

  public FrameLayout getMainViewContainer() {
    return this.mainViewContainer;
  }
}
