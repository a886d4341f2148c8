/*
 * Shows a paged course list in an LRecyclerView. loadData wires the adapter and listeners, then
 * calls refresh() to start the first load. A refresh fetches page 1, and each load more fetches
 * the next page through HttpClient.post. A successful response replaces the items on refresh or
 * appends them on load more, and an empty page marks the list as having no more data. Result code
 * 10003 closes every activity, opens the login screen and logs out.
 */
package com.fentaren.sxy.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aliyun.vodplayerview.utils.DensityUtil;
import com.fentaren.sxy.R;
import com.fentaren.sxy.activity.LoginActivity;
import com.fentaren.sxy.adapter.CourseAdapter;
import com.fentaren.sxy.base.BaseFragment;
import com.fentaren.sxy.bean.Course;
import com.fentaren.sxy.bean.CourseListResponse;
import com.fentaren.sxy.bean.request.BaseParams;
import com.fentaren.sxy.config.ErrorCodes;
import com.fentaren.sxy.net.HttpClient;
import com.fentaren.sxy.utils.AppManager;
import com.fentaren.sxy.utils.JsonUtils;
import com.fentaren.sxy.utils.LoginUtils;
import com.fentaren.sxy.view.lRecyclerView.interfaces.OnLoadMoreListener;
import com.fentaren.sxy.view.lRecyclerView.interfaces.OnRefreshListener;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.ItemTypeProvider;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.LRecyclerView;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.LRecyclerViewAdapter;
import com.fentaren.sxy.view.lRecyclerView.span.SpaceItemDecoration;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 课程列表
 */
public class VideoFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    /**
     * The mode is captured by each request so its callback knows whether to replace or append.
     */
    private static final int MODE_REFRESH = 1;
    private static final int MODE_LOAD_MORE = 2;

    @BindView(R.id.lrecyc_home)
    LRecyclerView courseRecyclerView;
    private CourseAdapter courseAdapter;
    /**
     * The backing list handed to the adapter at setup; items reach the screen through
     * courseAdapter.clear and addAll.
     */
    ArrayList<ItemTypeProvider> courseList = new ArrayList<>();
    /**
     * The last page asked for, starting at 1. For example, with pages 1 and 2 loaded, a load more
     * asks for 3; if that fails, page drops back to 2.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initViews() {
    }

    /**
     * Only builds the list here; the first fetch comes from the refresh() call at the end of
     * initRecyclerView.
     */
    @Override
    protected void loadData() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        courseAdapter = new CourseAdapter(getActivity());
        courseAdapter.setDataList(courseList);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(courseAdapter);

        //设置布局管理器
        courseRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        courseRecyclerView.setNestedScrollingEnabled(false);
        courseRecyclerView.setHasFixedSize(true);

        courseRecyclerView.setAdapter(lRecyclerViewAdapter);

        //设置分割线
        courseRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(getActivity(), 10), 0, 0, Color.parseColor("#ECEFEF")));
        // The listeners are registered before refresh() is called, so they are in place when the
        // first load starts.
        courseRecyclerView.setLoadMoreEnabled(true);
        courseRecyclerView.setOnLoadMoreListener(this);
        courseRecyclerView.setOnRefreshListener(this);
        courseRecyclerView.refresh();
    }


    @Override
    public void onRefresh() {
        // A refresh always restarts at the first page, whatever was loaded before.
        page = 1;
        requestVideoList(page, MODE_REFRESH);
    }

    @Override
    public void onLoadMore() {
        // The counter is advanced before the request, so the request asks for the new value.
        page++;
        requestVideoList(page, MODE_LOAD_MORE);
    }

    /**
     * These parameters shadow the field, so the callback uses VideoFragment.this.page whenever it
     * needs the field itself.
     */
    private void requestVideoList(final int page, final int mode) {
        BaseParams params = new BaseParams();
        params.put("page", page);
        HttpClient.post("/apiTwoPOne/video/video-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(IOException e) {
                // A failed load more is asked for again next time.
                if (mode == MODE_LOAD_MORE) {
                    VideoFragment.this.page--;
                }
                // The view field can be nulled by the binding's unbind before a response arrives,
                // so each use of it is checked.
                if (courseRecyclerView != null) {
                    courseRecyclerView.refreshComplete(0);
                }
            }

            @Override
            public void onSuccess(String responseStr) {
                // A response that does not parse gives null and falls through to the final branch,
                // which ends the refresh with 0.
                CourseListResponse courseListResponse = JsonUtils.json2Object(responseStr, CourseListResponse.class);
                if (courseListResponse != null) {
                    int resultCode = courseListResponse.getCode();
                    // SUCCESS with an unbound view matches none of the later branches, so the
                    // response is dropped.
                    if (resultCode == ErrorCodes.SUCCESS && courseRecyclerView != null) {
                        ArrayList<Course> list = (ArrayList<Course>) courseListResponse.getData();
                        // A null or empty page means there is nothing more to load, on refresh as
                        // well as on load more; an empty refresh also clears the shown items.
                        if (list == null || list.size() == 0) {
                            //已经没有数据了
                            if (mode == MODE_REFRESH) {
                                courseAdapter.clear();
                            }
                            // refreshComplete receives the current page counter on success and 0
                            // on every failure path.
                            courseRecyclerView.refreshComplete(VideoFragment.this.page);
                            courseRecyclerView.setNoMore(true);
                        } else {
                            if (mode == MODE_REFRESH) {
                                // The courses are copied into a list of ItemTypeProvider because
                                // the adapter's addAll takes that element type.
                                ArrayList<ItemTypeProvider> tempList = new ArrayList<>();
                                tempList.addAll(list);
                                courseAdapter.clear();
                                courseAdapter.addAll(tempList);
                                courseRecyclerView.refreshComplete(VideoFragment.this.page);
                            } else {
                                ArrayList<ItemTypeProvider> tempList = new ArrayList<>();
                                //更多列表
                                tempList.addAll(list);
                                courseAdapter.addAll(tempList);
                                courseRecyclerView.refreshComplete(VideoFragment.this.page);
                            }

                        }
                    } else if (resultCode == 10003) {
                        AppManager.getInstance().finishAllActivity();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        LoginUtils.logonout();
                    } else if (courseRecyclerView != null) {
                        courseRecyclerView.refreshComplete(0);
                    }
                } else if (courseRecyclerView != null) {
                    courseRecyclerView.refreshComplete(0);
                }
            }
        });
    }
}
