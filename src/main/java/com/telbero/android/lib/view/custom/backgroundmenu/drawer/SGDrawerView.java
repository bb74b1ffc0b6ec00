/*
 * Custom FrameLayout wrapping a DrawerLayout whose drawer sits on either side and shows a web view
 * in one of three ways: over the content, behind content that slides aside, or pushing the content
 * as it opens. Each presentation setter moves the web view into its container and installs a fresh
 * DrawerListener that forwards open and close events to the presenter, so setPresenter must run
 * before the drawer first moves. The foreground container's gravity decides the side for opening,
 * closing and the content offset.
 */
package com.telbero.android.lib.view.custom.backgroundmenu.drawer;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.ae.DisplayUtils;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.DrawerPresenter;
import com.telbero.android.lib.view.custom.backgroundmenu.contract.MenuView;

public class SGDrawerView extends FrameLayout implements MenuView {
    
    /**
     * Bound in onFinishInflate from the sg_drawer_view layout, as are the three containers; null
     * before inflation finishes.
     */
    public SGDrawerLayout drawerLayout;
    
    public ViewGroup contentContainer;
    
    /**
     * Drawer child whose gravity marks the drawer's side; holds the web view in foreground and
     * pushing modes.
     */
    public ViewGroup foregroundContainer;
    
    /**
     * Holds the web view in background mode; its width and gravity are kept in step with the
     * foreground container.
     */
    public ViewGroup backgroundContainer;
    
    private DrawerPresenter presenter;
    
    /**
     * Bound to the looper of the thread that constructs this view.
     */
    private Handler handler = new Handler();
    
    public SGDrawerView(Context context) {
        super(context);
    }
    
    public SGDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public SGDrawerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * binds the drawer layout and its containers; the views declared inside this view become the
     * drawer's content, which the push presentation moves aside
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // XML children are captured before removeAllViews so they survive replacing this view's
        // contents with the inflated drawer layout.
        View[] content = new View[getChildCount()];
        for (int i = 0; i < content.length; i++) {
            content[i] = getChildAt(i);
        }
        removeAllViews();
        inflate(getContext(), R.layout.sg_drawer_view, this);
        drawerLayout = (SGDrawerLayout) findViewById(R.id.drawer_layout);
        contentContainer = (ViewGroup) findViewById(R.id.drawer_content);
        foregroundContainer = (ViewGroup) findViewById(R.id.drawer_foreground);
        backgroundContainer = (ViewGroup) findViewById(R.id.drawer_background);
        for (View view : content) {
            contentContainer.addView(view);
        }
    }

    @Override
    public void setPresenter(DrawerPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final void openDrawer() {
        // Posting runs the open on a later pass of the handler's looper, so the side is read after
        // gravity and container changes made earlier in the same call, such as applyPresentation
        // in onDrawerClosed.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                // Opening a side that is already open is skipped.
                if (((DrawerLayout.LayoutParams) foregroundContainer.getLayoutParams()).gravity == Gravity.RIGHT) {
                    if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.openDrawer(Gravity.RIGHT);
                    }
                } else {
                    if (!drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                        drawerLayout.openDrawer(Gravity.LEFT);
                    }
                }
            }
        });
    }
    
    @Override
    public final void closeDrawer() {
        // Runs at once, unlike openDrawer; the animation ends later in the listener's
        // onDrawerClosed.
        if (((DrawerLayout.LayoutParams) foregroundContainer.getLayoutParams()).gravity == Gravity.RIGHT) {
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
        } else {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        }
    }
    
    @Override
    public void setGestureLocked(boolean locked) {
        if (locked) {
            // LOCK_MODE_LOCKED_CLOSED keeps the drawer shut against swipes; openDrawer can still
            // open it from code.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }
    
    @Override
    public void setForegroundPresentationType(WebView v) {
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        // Both containers are emptied first so the web view, which may sit in either from an
        // earlier mode, has no parent when added; addView throws if it still has one.
        backgroundContainer.removeAllViews();
        foregroundContainer.removeAllViews();
        foregroundContainer.addView(v);
        foregroundContainer.bringToFront();
        // Replaces any listener from an earlier presentation; the content does not move in this
        // mode.
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public final void onDrawerStateChanged(int newState) {
            }
            
            @Override
            public final void onDrawerSlide(View drawerView, float slideOffset) {
            }
            
            @Override
            public final void onDrawerOpened(View drawerView) {
                presenter.onDrawerOpened();
            }
            
            @Override
            public final void onDrawerClosed(View drawerView) {
                presenter.onDrawerClosed();
            }
        });
    }
    
    @Override
    public void setBackgroundPresentationType(WebView v) {
        // No scrim, so the content is not dimmed while it slides off the background.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        foregroundContainer.removeAllViews();
        backgroundContainer.removeAllViews();
        backgroundContainer.addView(v);
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public final void onDrawerStateChanged(int newState) {
            }
            
            @Override
            public final void onDrawerSlide(View drawerView, float slideOffset) {
                // Raising the drawer layout while sliding and the background container once open
                // decides which layer draws on top at each stage.
                SGDrawerView.this.drawerLayout.bringToFront();
                float offset;
                // Content moves by the open fraction times the drawer width, leftward for a right
                // drawer: width 300 px at offset 0.5 gives +150 px on the left side and -150 px on
                // the right.
                if (((DrawerLayout.LayoutParams) foregroundContainer.getLayoutParams()).gravity == Gravity.RIGHT) {
                    offset = -slideOffset * drawerView.getWidth();
                } else {
                    offset = drawerView.getWidth() * slideOffset;
                }
                contentContainer.setTranslationX(offset);
            }
            
            @Override
            public final void onDrawerOpened(View drawerView) {
                SGDrawerView.this.backgroundContainer.bringToFront();
                presenter.onDrawerOpened();
            }
            
            @Override
            public final void onDrawerClosed(View drawerView) {
                // The presenter places the next view before the foreground container is raised
                // again.
                presenter.onDrawerClosed();
                SGDrawerView.this.foregroundContainer.bringToFront();
            }
        });
    }
    
    @Override
    public void setPushingPresentationType(WebView v) {
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        backgroundContainer.removeAllViews();
        foregroundContainer.removeAllViews();
        foregroundContainer.addView(v);
        foregroundContainer.bringToFront();
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public final void onDrawerStateChanged(int newState) {
            }
            
            @Override
            public final void onDrawerSlide(View drawerView, float slideOffset) {
                // Same offset math as background mode, but which container is on top never
                // changes.
                float offset;
                if (((DrawerLayout.LayoutParams) foregroundContainer.getLayoutParams()).gravity == Gravity.RIGHT) {
                    offset = -slideOffset * drawerView.getWidth();
                } else {
                    offset = drawerView.getWidth() * slideOffset;
                }
                contentContainer.setTranslationX(offset);
            }
            
            @Override
            public final void onDrawerOpened(View drawerView) {
                presenter.onDrawerOpened();
            }
            
            @Override
            public final void onDrawerClosed(View drawerView) {
                presenter.onDrawerClosed();
            }
        });
    }
    
    @Override
    public void setContainerBackgroundColor(int bgColor) {
        // Only the foreground container is colored; in background mode the web view sits in the
        // other container.
        foregroundContainer.setBackgroundColor(bgColor);
    }
    
    @Override
    public void setLeftPosition() {
        // Both containers share one side; the background container's params are read as
        // FrameLayout params, not drawer params.
        DrawerLayout.LayoutParams lpRight = (DrawerLayout.LayoutParams) foregroundContainer.getLayoutParams();
        lpRight.gravity = Gravity.LEFT;
        foregroundContainer.setLayoutParams(lpRight);
        LayoutParams lpLeft = (LayoutParams) backgroundContainer.getLayoutParams();
        lpLeft.gravity = Gravity.LEFT;
        backgroundContainer.setLayoutParams(lpLeft);
    }
    
    @Override
    public void setRightPosition() {
        DrawerLayout.LayoutParams lpRight = (DrawerLayout.LayoutParams) foregroundContainer.getLayoutParams();
        lpRight.gravity = Gravity.RIGHT;
        foregroundContainer.setLayoutParams(lpRight);
        LayoutParams lpLeft = (LayoutParams) backgroundContainer.getLayoutParams();
        lpLeft.gravity = Gravity.RIGHT;
        backgroundContainer.setLayoutParams(lpLeft);
    }
    
    @Override
    public void setWidth(int width) {
        DrawerLayout.LayoutParams lpRight = (DrawerLayout.LayoutParams) foregroundContainer.getLayoutParams();
        // The width arrives in dp, is converted to pixels once and is given to both containers.
        width = DisplayUtils.dpToPx(width, getContext());
        lpRight.width = width;
        foregroundContainer.setLayoutParams(lpRight);
        LayoutParams lpLeft = (LayoutParams) backgroundContainer.getLayoutParams();
        lpLeft.width = width;
        backgroundContainer.setLayoutParams(lpLeft);
    }
    
}
