/*
 * Turns a list of ImageViews into an endlessly scrolling ViewPager: with two or more images the
 * page count is Integer.MAX_VALUE and positions wrap onto the list, a single image gives one page,
 * and an empty list gives none. Each visit re-adds the same ImageView and, when a
 * ViewPagerClickListener is set, binds a click that reports the list index.
 */
package com.fentaren.sxy.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fentaren.sxy.listener.ViewPagerClickListener;

import java.util.List;

public class ViewpagerAdapter extends PagerAdapter {
    private List<ImageView> views;
    private ViewPagerClickListener listener;

    public ViewpagerAdapter(Context context, List<ImageView> list) {
        this.views = list;
    }

    @Override
    public int getCount() {
      // Nested conditional: size 1 gives 1, size 0 gives 0, any other size gives Integer.MAX_VALUE
      // for wrap-around scrolling.
      return views.size()!=1?views!=null&&views.size()!=0?Integer.MAX_VALUE:0:1;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // E.g. 3 images at position 7 give index 1; the negative branch adds the size, so -1 maps
        // to the last image.
        int listIndex = position % views.size();
        if(position < 0) {
            listIndex = views.size() + position;
        }
        try {
            // A View can have only one parent, so the image is detached from any earlier container
            // before addView.
            if (views.get(listIndex).getParent() != null)
                ((ViewGroup) views.get(listIndex).getParent()).removeView(views.get(listIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }
        container.addView(views.get(listIndex));

        // Only pages created after setViewpagerListener get this handler. index is a final copy
        // because listIndex is reassigned, and the anonymous class can only capture a final or
        // effectively final local.
        if (listener != null) {
            final int index =listIndex;
            views.get(listIndex).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onViewPagerClick(index);
                }
            });
        }

        return views.get(listIndex);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }

    public void setViewpagerListener(ViewPagerClickListener listener) {
        this.listener = listener;
    }
}
