/*
 * Intro slider view that inflates a light or dark layout, shows one page per valid image in a
 * ViewPager with tab dots, and reports show and skip events to a status listener. Construction
 * reads the XML attributes, picks the page layout from the item style and calls setupPager.
 * setupPager filters the images, pairs them with background colours and wires up the adapter and
 * the page listener. currentPage, tracked by that listener, drives the skip button and the skip
 * report. The overridden setVisibility keeps the view from showing when there are no valid images,
 * and show, hide and the skip button all go through it.
 */
package com.telbero.android.shopgateintroslider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.telbero.android.shopgateintroslider.listener.IntroSliderStatusListener;

import java.util.ArrayList;
import java.util.List;

public class IntroSlider extends FrameLayout implements SliderControl {
    /**
     * Default listener, so events can be reported before a real listener is set.
     */
    private static final IntroSliderStatusListener NO_OP_LISTENER = new NoOpStatusListener();

    private IntroSliderStatusListener statusListener = NO_OP_LISTENER;

    /**
     * The images from imageResources that decode to a non-empty size; set by setupPager and used
     * for every count.
     */
    private List<Integer> validImages;
    private Context context;
    private String itemStyle;
    private int currentPage;
    private int pageLayout;
    private boolean finished;
    private ViewGroup rootContainer;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Button skipButton;

    private List<Integer> imageResources;
    private List<Integer> backgroundColors;

    public IntroSlider(Context context) {
        super(context);
        initFromAttributes(context, null);
    }

    public IntroSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public IntroSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }

    public IntroSlider(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initFromAttributes(context, attrs);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        int layoutToInflate = R.layout.intro_light_layout;

        // A missing or unknown theme keeps the light layout.
        String theme = AttributeReader.getStyleString(R.styleable.IntroSlider_theme, context, attrs);
        if (theme != null) {
            switch (theme) {
                case "light":
                    layoutToInflate = R.layout.intro_light_layout;
                    break;
                case "dark":
                    layoutToInflate = R.layout.intro_dark_layout;
                    break;
            }
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout to the slider, so the lookups below
        // search this view's subtree.
        View layoutToInflateView = inflater.inflate(layoutToInflate, this);
        rootContainer = (ViewGroup) layoutToInflateView.findViewById(R.id.rootContainer);
        viewPager = (ViewPager) layoutToInflateView.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) layoutToInflateView.findViewById(R.id.tablayout);

        skipButton = (Button) layoutToInflateView.findViewById(R.id.skipButton);
        skipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 5 slides and currentPage 1, position is 3 and the last argument is 1; that
                // last value always equals currentPage.
                int totalNumberOfSlides = validImages.size();
                int position = totalNumberOfSlides - currentPage - 1;

                IntroSlider.this.setVisibility(GONE);
                // The view is hidden first, then the pager is rewound so that a later show starts
                // on the first slide.
                viewPager.setCurrentItem(0);
                statusListener.onSliderSkipped(totalNumberOfSlides, position, totalNumberOfSlides - position - 1);
            }
        });


        String s1 = AttributeReader.getStyleString(R.styleable.IntroSlider_itemStyle, context, attrs);
        // Defaults to "two", which picks the full-size page layout below; "one" picks the layout
        // with margins.
        itemStyle = (s1 == null) ? ItemStyle.STYLE_TWO : s1;

        imageResources = AttributeReader.getResourceIds(R.styleable.IntroSlider_imageResources, context, attrs);
        backgroundColors = AttributeReader.getResourceIds(R.styleable.IntroSlider_backgroundColors, context, attrs);

        int pageLayout = R.layout.pager_item_with_margin;
        // These locals shadow the fields, and only the assignment after the switch updates
        // this.pageLayout. Any other style keeps the margin layout here, but ItemStyle in
        // setupPager then throws IllegalArgumentException.
        String itemStyle = this.itemStyle;
        if (itemStyle != null) {
            switch (itemStyle) {
                case ItemStyle.STYLE_ONE:
                    pageLayout = R.layout.pager_item_with_margin;
                    break;
                case ItemStyle.STYLE_TWO:
                    pageLayout = R.layout.pager_item_fill;
                    break;
            }
        }
        this.pageLayout = pageLayout;
        setupPager();
    }

    private void setupPager() {
        List<Integer> images = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();
        int index = 0;
        for (Integer integer : imageResources) {
            Resources resources = context.getResources();
            BitmapFactory.Options dimensions = new BitmapFactory.Options();
            dimensions.inJustDecodeBounds = true;
            // Bounds-only decoding reads the size without allocating pixels; resources that are
            // not decodable images give non-positive sizes and are dropped.
            BitmapFactory.decodeResource(resources, integer, dimensions);
            int height = dimensions.outHeight;
            int width = dimensions.outWidth;
            // keep only resources that decode to a non-empty bitmap
            if (height > 0 && width > 0) {
                images.add(integer);
                // Colours are matched by the original index, so dropping an image also drops its
                // colour. Example: images [a, bad, c] with colours [r, g, b] give images [a, c]
                // and colours [r, b]. With fewer colours than images, the later images get none.
                if (index < backgroundColors.size()) {
                    colors.add(backgroundColors.get(index));
                }
            }
            index++;
        }
        this.validImages = images;
        if (validImages.isEmpty()) {
            // The setVisibility override then rejects any attempt to show the view until refresh
            // finds images.
            setVisibility(GONE);
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ItemStyle style = new ItemStyle(itemStyle);
        SliderPagerAdapter adapter = new SliderPagerAdapter(context, inflater, validImages, colors, pageLayout, style);
        viewPager.setAdapter(adapter);
        // true makes the tab dots follow changes to the adapter.
        tabLayout.setupWithViewPager(viewPager, true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Read by updateSkipButton and by the skip handler.
                currentPage = position;
                int listSize = validImages.size();
                System.out.println("Intro slider: SELECTED PAGE: " + position + ".  ListSize: " + listSize);

                updateSkipButton();

                // Pages beyond the end of the colour list keep the previous background.
                if (position < colors.size()) {
                    Integer backgroundColorRes = colors.get(position);
                    int bgColor = ContextCompat.getColor(context, backgroundColorRes);
                    rootContainer.setBackgroundColor(bgColor);
                }
                System.out.println("Intro slider: SELECTED NEW BACKGROUND COLOR FOR POSITION: " + position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public final void updateSkipButton() {
        int listSize = validImages.size();

        // Only ever sets the button visible: on the last slide or after markFinished.
        if (currentPage == listSize - 1) {
            skipButton.setVisibility(VISIBLE);
        }

        if (finished) {
            skipButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public final void refresh() {
        // Rebuilds the image list and the adapter from the resources read at construction.
        setupPager();
    }

    @Override
    public void setVisibility(int visibility) {
        // Without slides, only non-visible values are applied, so show does nothing. With slides,
        // the value is applied, and onSliderShown fires only on a change from not visible to
        // VISIBLE, so repeated show calls report once.
        boolean slidesAreAvailable = validImages.size() > 0;
        boolean newVisibilityIsNotVisible = visibility != View.VISIBLE;
        boolean currentVisibilityIsNotVisible = getVisibility() != VISIBLE;

        if (slidesAreAvailable) {
            super.setVisibility(visibility);
            if (currentVisibilityIsNotVisible && !newVisibilityIsNotVisible) {
                // became visible
                statusListener.onSliderShown(validImages.size());
            }
        } else {
            if (newVisibilityIsNotVisible) {
                super.setVisibility(visibility);
            }
        }
    }

    @Override
    public final void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public final void hide() {
        // INVISIBLE keeps the slider's space in the layout, unlike the GONE used by the skip
        // button.
        setVisibility(INVISIBLE);
    }

    @Override
    public final void markFinished() {
        this.finished = true;
        updateSkipButton();
    }

    @Override
    public void setIntroSliderStatusListener(IntroSliderStatusListener introSliderStatusListener) {
        this.statusListener = introSliderStatusListener;
    }
}
