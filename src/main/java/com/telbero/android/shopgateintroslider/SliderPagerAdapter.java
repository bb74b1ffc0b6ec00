/*
 * PagerAdapter that creates one page per image id. Each page gets the matching background colour
 * when there is one, and its image is loaded with Glide, using FillTopTransformation for the "two"
 * style. Pages are plain Views that serve as their own keys, and they are removed from the
 * container when the pager discards them.
 */
package com.telbero.android.shopgateintroslider;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;
import java.util.Objects;

public final class SliderPagerAdapter extends PagerAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final List<Integer> backgroundColors;

    private final List<Integer> imageResources;
    private final int itemLayoutRes;
    private final ItemStyle itemStyle;

    public SliderPagerAdapter(Context context,
            LayoutInflater inflater,
            @NonNull final List<Integer> imageResources,
            @NonNull final List<Integer> backgroundColors,
            @LayoutRes int itemLayoutRes,
            ItemStyle itemStyle) {
        this.context = context;
        this.inflater = inflater;
        this.imageResources = imageResources;
        this.backgroundColors = backgroundColors;
        this.itemLayoutRes = itemLayoutRes;
        this.itemStyle = itemStyle;
    }

    @Override
    public final int getCount() {
        return imageResources.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so the view is compared against
        // that same object.
        return view.equals(o);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Not attached here because it is added to the container explicitly after setup.
        View view = inflater.inflate(itemLayoutRes, container, false);
        if (position < backgroundColors.size()) {
            Integer backgroundColorRes = backgroundColors.get(position);
            @ColorInt int bgColor = ContextCompat.getColor(context, backgroundColorRes);
            view.setBackgroundColor(bgColor);
            // The pager's own background is set too, so it carries the colour of whichever page
            // was instantiated last, which may be a neighbour of the visible page.
            container.setBackgroundColor(bgColor);
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        Integer imageResourceId = imageResources.get(position);

        ItemStyle itemStyle = this.itemStyle;
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
        // the "two" style draws the image centered and aligned to the top
        if (Objects.equals(itemStyle.style, ItemStyle.STYLE_TWO)) {
            requestOptions.transform(new FillTopTransformation());
        }
        // Glide.with(container) ties the load to the lifecycle of the container's host. Styles
        // other than "two" load without a transformation.
        com.bumptech.glide.Glide.with(container).load(imageResourceId).apply(requestOptions).into(imageView);

        container.addView(view);

        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


}
