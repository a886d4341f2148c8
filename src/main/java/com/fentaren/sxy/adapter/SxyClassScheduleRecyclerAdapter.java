/*
 * Lists course sessions through BaseQuickAdapter: convert hands each CurriculumShowBean to
 * bindSchedule, which writes a 1-based session number, the title, and one line joining the
 * lecturer names with the hour range from TimeUtils. The context is kept only to read the number
 * format string.
 */
package com.fentaren.sxy.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentaren.sxy.R;
import com.fentaren.sxy.bean.course.ClassDetailModel;
import com.fentaren.sxy.utils.TimeUtils;

import java.util.ArrayList;

public class SxyClassScheduleRecyclerAdapter extends BaseQuickAdapter<ClassDetailModel.DataBean.CurriculumShowBean,BaseViewHolder>{
    private Context context;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ClassDetailModel.DataBean.CurriculumShowBean curriculumShowBean) {
        bindSchedule(baseViewHolder,curriculumShowBean);
    }

    public SxyClassScheduleRecyclerAdapter(@Nullable ArrayList<ClassDetailModel.DataBean.CurriculumShowBean> data, Context context) {
        super(R.layout.sxy_class_schedule_recycler_item, data);
        this.context = context;
    }

    protected void bindSchedule(BaseViewHolder helper, ClassDetailModel.DataBean.CurriculumShowBean item) {
        // The number is the layout position plus one, so the first row shows 1 and the third shows
        // 3, formatted through sxy_count_builder.
        helper.setText(R.id.sxy_class_schedule_recycler_item_tv_count, String.format(context.getString(R.string.sxy_count_builder),
                (helper.getLayoutPosition() + 1)));
        helper.setText(R.id.sxy_class_schedule_recycler_item_tv_title,item.getTitle());
        final StringBuilder lectureNames = new StringBuilder();
        // Each lecturer name gets a trailing space, then the separator is appended; e.g. lecturers
        // A and B give "A B   |  " followed by the time text.
        for (ClassDetailModel.DataBean.CurriculumShowBean.LecturerBean lecturerBean:item.getLecturer()) {
            lectureNames.append(lecturerBean.getLecturer_name()).append(" ");
        }
        lectureNames.append("  |  ");
        lectureNames.append(TimeUtils.getHourFromTimeString(item.getStart_time(),item.getEnd_time()));
        helper.setText(R.id.sxy_class_schedule_recycler_item_tv_time,lectureNames.toString());
        lectureNames.setLength(0);
    }
}
