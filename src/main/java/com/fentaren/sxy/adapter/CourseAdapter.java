/*
 * Shows courses as a single row type in a BaseRecyclerAdapter list. The constructor registers view
 * type 3 with the course row layout, and onBindItemHolder sends type-3 items to bindCourseItem.
 * Tapping a row's image or state label opens VideoPlayerActivity with that course. addAll appends
 * items and notifies only the inserted range.
 */
package com.fentaren.sxy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fentaren.sxy.R;
import com.fentaren.sxy.activity.VideoPlayerActivity;
import com.fentaren.sxy.bean.Course;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.BaseRecyclerAdapter;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.ItemTypeProvider;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.RecyclerViewHolder;

import java.util.List;

public class CourseAdapter extends BaseRecyclerAdapter<ItemTypeProvider> {

    private Context    context;

    public CourseAdapter(Context context){
        super(context);
        this.context=context;
        addItemType(3, R.layout.course_item);

    }


    @Override
    public void onBindItemHolder(RecyclerViewHolder holder, int position) {
        ItemTypeProvider model=getDataList().get(position);

        // Only type 3 is handled; items of any other type get no binding here.
        switch (model.getItemType()){

            case 3:

                bindCourseItem(holder,model);

                break;


            default:
                break;

        }
    }


    private void bindCourseItem(RecyclerViewHolder holder, ItemTypeProvider model) {
        ImageView imageView= (ImageView) holder.getView(R.id.sxy_course_recycler_main_item_img);
        TextView textView_name= (TextView) holder.getView(R.id.sxy_course_recycler_main_item_tv_name);
        TextView textView_price= (TextView) holder.getView(R.id.sxy_course_recycler_main_item_tv_price);
        TextView textView_state= (TextView) holder.getView(R.id.sxy_course_recycler_main_item_tv_state);
        // The cast assumes every type-3 item is a Course; any other class reporting type 3 would
        // throw ClassCastException.
        final Course course= (Course) model;
        Glide.with(context).load(course.getVideo_img_url()).into(imageView);
        textView_name.setText(course.getClass_title());

        // A can_play value of exactly 1 shows the fixed free-price and start labels; any other
        // value shows the course's current price and the buy label.
        if(course.getCan_play()==1){
            textView_price.setText("免费");
            textView_state.setText("开始学习");
        }else{
            textView_price.setText(course.getCurrent_price());
            textView_state.setText("购买观看");
        }
        // Both listeners are set again on every bind, so a recycled row opens the course it now
        // shows.
        textView_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCourseVideo(course);
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCourseVideo(course);
            }
        });
    }

    /**
     * List.addAll returns false when nothing was added, such as for an empty input, and then
     * nothing is notified. For example, 10 existing items plus 4 new ones notifies an insert
     * starting at 10 with count 4.
     */
    public void addAll(List<ItemTypeProvider> datas) {
        int sizeInit=dataList.size();
        if(dataList.addAll(datas)){
            notifyItemRangeInserted(sizeInit,datas.size());
        }
    }



    private void startCourseVideo(Course course) {
        Intent intent=new Intent(context,VideoPlayerActivity.class);
        // Putting the course in as an extra requires Course to be Serializable or Parcelable, and
        // the receiving activity has to read it under the key "Course".
        intent.putExtra("Course",course);

        context.startActivity(intent);

    }
}
