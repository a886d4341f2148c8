/*
 * Shows a payment result screen from data passed in the launching Intent: the course name and cost
 * as strings, a point count, and a selection state that picks which formatted point message to
 * show. Views come from @BindView fields, so initView must run only after binding, or the fields
 * are still null.
 */
package com.fentaren.sxy.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaren.sxy.R;
import com.fentaren.sxy.base2.DataViewInitializer;

public class PaySuccActivity extends AppCompatActivity implements DataViewInitializer {

    /**
     * Callers must put EXTRA_COURSE and EXTRA_COURSE_COST as strings and EXTRA_JIFEN and
     * EXTRA_POINT_SELECT_STATE as ints; getIntExtra returns the default 0 when an extra is
     * missing.
     */
    public static final String EXTRA_COURSE = "course";
    public static final String EXTRA_COURSE_COST = "course_cost";
    public static final String EXTRA_JIFEN = "jifen";
    public static final String EXTRA_POINT_SELECT_STATE = "point_select_state";
    @BindView(R.id.title_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.tv_course)
    TextView tvCourse;
    @BindView(R.id.tv_course_cost)
    TextView tvCourseCost;
    @BindView(R.id.tv_pay_jf)
    TextView tvPayJf;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_succ);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        tvTitle.setText("代付成功");
        String course = getIntent().getStringExtra(EXTRA_COURSE);
        String cost = getIntent().getStringExtra(EXTRA_COURSE_COST);
        int points = getIntent().getIntExtra(EXTRA_JIFEN, 0);

        // An absent state reads as 0; any value other than 0, 1 or 2 matches no case and leaves
        // tvPayJf with its layout text.
        int selectState = getIntent().getIntExtra(EXTRA_POINT_SELECT_STATE, 0);
        tvCourse.setText(course);
        tvCourseCost.setText("￥" + cost);
        switch (selectState){
            case 0:
                tvPayJf.setText(getString(R.string.pay_point, points));
                break;
            case 1:
                tvPayJf.setText(getString(R.string.pay_register_point, points ));
                break;
            case 2:
                // State 2 formats five times the passed count, e.g. 20 points shows as 100.
                tvPayJf.setText(getString(R.string.pay_consume_point, points * 5 ));
                break;
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.title_back})
    public void onViewClicked(View view) {
        // Only the back icon is wired up, and it just closes this screen.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }
}
