/*
 * Pages through a fixed list of ImageViews in a ViewPager, reusing the same view objects instead
 * of creating new ones. instantiateItem wraps the page position onto the list, detaches the chosen
 * view from any earlier parent and adds it to the container, returning the view itself as the page
 * key.
 */
package com.fentaren.sxy.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class FlashPagerAdapter extends PagerAdapter {
    private List<ImageView> images;
    private final Context context;

    public FlashPagerAdapter(Context context, List<ImageView> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images != null ?images.size():0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The modulo wraps positions past the end back onto the list; e.g. with 3 images, position
        // 4 shows image 1.
        int index = position % images.size();

        try {
            // A View can have only one parent, so an image still attached elsewhere is removed
            // first, or addView would throw IllegalStateException.
            if (images.get(index).getParent() != null) {
                ((ViewGroup) (images.get(index).getParent())).removeView(images.get(index));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        container.addView(images.get(index));

        // The view itself is the key object, which is what isViewFromObject compares against.
        return images.get(index);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }
}
