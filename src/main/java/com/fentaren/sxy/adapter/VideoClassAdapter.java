/*
 * Lists the classes of a video, each row showing a 1-based number and a title. A row tap posts a
 * sticky EventBus MessageEvent tagged VIDEO_CLICK that carries the tapped ClassBean, so a
 * subscriber registered later still receives the latest choice.
 */
package com.fentaren.sxy.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentaren.sxy.R;
import com.fentaren.sxy.bean.VideoDetail;
import com.fentaren.sxy.bean.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class VideoClassAdapter extends BaseQuickAdapter<VideoDetail.ClassBean,BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    private Context context;
    private ArrayList<VideoDetail.ClassBean> classes;
    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoDetail.ClassBean classBean) {
        bindClass(baseViewHolder,classBean);
    }

    /**
     * The adapter is its own item click listener; the context is kept to read the number format
     * string.
     */
    public VideoClassAdapter(@Nullable ArrayList<VideoDetail.ClassBean> data, Context context) {
        super(R.layout.sxy_class_video_recycler_item, data);
        this.context = context;
        this.classes = data;
        setOnItemClickListener(this);
    }

    protected void bindClass(BaseViewHolder helper, VideoDetail.ClassBean item) {
        // The layout position plus one, so the third row shows 3 through sxy_count_builder.
        helper.setText(R.id.sxy_class_video_recycler_item_tv_count, String.format(context.getString(R.string.sxy_count_builder),
                (helper.getLayoutPosition() + 1)));
        helper.setText(R.id.sxy_class_video_recycler_item_tv_title,item.getTitle());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        mData.get(position).getPlay_id();
        // The tag is sent as the enum's ordinal, so subscribers compare against
        // VIDEO_CLICK.ordinal(); EventBus keeps only the most recent sticky event of each event
        // class.
        EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.EnumEventTag.VIDEO_CLICK.ordinal(),mData.get(position)));
    }
}
