/*
 * Lists lecturers as one row type, registered as view type 5, and binds each lecturer's photo,
 * name and introduction. addAll appends more lecturers and notifies only the newly inserted range.
 */
package com.fentaren.sxy.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fentaren.sxy.R;
import com.fentaren.sxy.bean.course.ClassTeacherModel;
import com.fentaren.sxy.utils.CircleCropTransform;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.BaseRecyclerAdapter;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.ItemTypeProvider;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.RecyclerViewHolder;

import java.util.List;

public class TeacherAdapter extends BaseRecyclerAdapter<ItemTypeProvider> {

    public TeacherAdapter(Context context){
        super(context);
        // Only items whose getItemType returns 5 are bound by onBindItemHolder; any other type
        // gets no binding.
        addItemType(5, R.layout.sxy_home_recycler_main_item);

    }


    @Override
    public void onBindItemHolder(RecyclerViewHolder holder, int position) {
        ItemTypeProvider model=getDataList().get(position);

        switch (model.getItemType()){

            case 5:

                bindTeacherItem(holder,model);

                break;


            default:
                break;

        }
    }


    private void bindTeacherItem(RecyclerViewHolder holder, ItemTypeProvider model) {

        // Items of type 5 must be LecturerItem instances, or this cast throws ClassCastException.
        ClassTeacherModel.DataBean.LecturerItem lecturerItem= (ClassTeacherModel.DataBean.LecturerItem) model;
        TextView textView_name= (TextView) holder.getView(R.id.sxy_home_recycler_main_item_tv_name);
        TextView textView_des= (TextView) holder.getView(R.id.sxy_home_recycler_main_item_tv_description);
        ImageView imageView= (ImageView) holder.getView(R.id.sxy_home_recycler_main_item_img);

        // The photo is circle-cropped, and the placeholder image shows until the load finishes.
        Glide.with(context)
                .load(lecturerItem.getImg())
                .apply(new RequestOptions().transform(new CircleCropTransform()).placeholder(R.mipmap.place_holder_product))
                .into(imageView);

        textView_name.setText(lecturerItem.getLecturer_name());
        textView_des.setText(lecturerItem.getIntroduction());

    }





    /**
     * Appends to the shared data list. List.addAll returns false for an empty input, so nothing is
     * notified then. With 8 items, adding 2 notifies an insert at 8 with count 2.
     */
    public void addAll(List<ItemTypeProvider> datas) {
        int sizeInit=dataList.size();
        if(dataList.addAll(datas)){
            notifyItemRangeInserted(sizeInit,datas.size());
        }
    }

}
