/*
 * Home tab: a pull-to-refresh list whose header shows a banner and a class list, followed by a
 * list of lecturers, plus a scan button in the title bar. Each refresh sends two POST requests in
 * parallel, one for the banner and one for the class list. The header parts are filled through
 * HomeHeaderManager and the lecturers through TeacherAdapter. The two flags and teacherModel are
 * shared between the two callbacks so that the list's refresh ends only once both requests are
 * done. The host activity must implement LoadingView, because onAttach stores it as the loading
 * indicator before any request runs. The scan button goes through the camera permission flow and
 * opens MyCaptureActivity once the permission is granted.
 */
package com.fentaren.sxy.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.util.LogUtils;
import com.fentaren.sxy.R;
import com.fentaren.sxy.activity.MyCaptureActivity;
import com.fentaren.sxy.adapter.TeacherAdapter;
import com.fentaren.sxy.base.BaseFragment;
import com.fentaren.sxy.base2.LoadingView;
import com.fentaren.sxy.bean.SxyBannerModel;
import com.fentaren.sxy.bean.course.ClassTeacherModel;
import com.fentaren.sxy.bean.request.BaseParams;
import com.fentaren.sxy.config.ErrorCodes;
import com.fentaren.sxy.manager.HomeHeaderManager;
import com.fentaren.sxy.net.HttpClient;
import com.fentaren.sxy.utils.AppUtils;
import com.fentaren.sxy.utils.JsonUtils;
import com.fentaren.sxy.view.lRecyclerView.interfaces.OnRefreshListener;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.ItemTypeProvider;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.LRecyclerView;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.LRecyclerViewAdapter;
import com.fentaren.sxy.view.lRecyclerView.view.CommonFooter;
import com.fentaren.sxy.view.lRecyclerView.view.CommonHeader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Lets PermissionsDispatcher act on the camera methods annotated below.
 */
@RuntimePermissions
public class HomeFragment extends BaseFragment implements OnRefreshListener {

    /**
     * Wrapped in an LRecyclerViewAdapter, which adds the header and footer around the lecturer
     * rows.
     */
    private TeacherAdapter adapter;
    /**
     * Stays null until the first successful class-list response; after that the same list is
     * cleared and refilled, so the adapter keeps one list object.
     */
    private List<ItemTypeProvider> dataList;

    /**
     * Created in initViews; it owns the header's banner and class list, and remembers whether each
     * was already bound so a later refresh updates instead of rebinding.
     */
    private HomeHeaderManager headerManager;
    /**
     * The host activity, cast in onAttach; each request's onStart shows it and its onFinish hides
     * it.
     */
    private LoadingView loadingView;
    /**
     * Last parsed class-list response; its lecturer count is passed to refreshComplete.
     */
    private ClassTeacherModel teacherModel;

    /**
     * These fields are assigned by HomeFragment_ViewBinding, which needs them non-private, and its
     * unbind sets them back to null; that is why the callbacks check sxyHomeRecyclerViewMain for
     * null.
     */
    @BindView(R.id.title_back)
    ImageButton titleBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.img_btn_right)
    ImageButton btnRight;
    @BindView(R.id.base_title_bar)
    LinearLayout baseTitleBar;
    @BindView(R.id.sxy_home_recycler_view_main)
    LRecyclerView sxyHomeRecyclerViewMain;

    /**
     * Set in onSuccess and reset by each refresh. refreshComplete waits until both requests of the
     * refresh have succeeded, whichever finishes last; a failed request ends the refresh itself.
     */
    private boolean bannerLoaded = false;
    private boolean classLoaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Runs before any response, so dataList is still null here; the adapter is given the real list
     * in the class-list onSuccess.
     */
    @Override
    protected void initViews() {
        // INVISIBLE rather than GONE keeps the back button's space, so the title stays where it
        // is.
        titleBack.setVisibility(View.INVISIBLE);
        title.setText(getString(R.string.app_name));
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.mipmap.ic_scan);
        adapter = new TeacherAdapter(getContext());
        adapter.setDataList(dataList);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        sxyHomeRecyclerViewMain.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is turned off and the size is declared fixed, so content changes do not
        // re-measure the list itself.
        sxyHomeRecyclerViewMain.setNestedScrollingEnabled(false);
        sxyHomeRecyclerViewMain.setHasFixedSize(true);
        CommonHeader headerView = new CommonHeader(getContext(), R.layout.sxy_home_recycler_header_view);
        headerManager = new HomeHeaderManager();
        headerManager.init(headerView, getContext());
        // The header holds the banner and class list that headerManager fills; the footer comes
        // after it.
        lRecyclerViewAdapter.addHeaderView(headerView);
        CommonFooter footerView = new CommonFooter(getContext(), R.layout.layout_recyclerview_common_footer);
        lRecyclerViewAdapter.addFooterView(footerView);
        sxyHomeRecyclerViewMain.setAdapter(lRecyclerViewAdapter);
        sxyHomeRecyclerViewMain.setLoadMoreEnabled(true);
        // With this listener in place, every refresh of the list, pulled or started by loadData,
        // issues both requests through onRefresh.
        sxyHomeRecyclerViewMain.setOnRefreshListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        loadingView = (LoadingView) context;
    }

    /**
     * Loads the banner into the header. HttpClient calls onFail alone when there is no network,
     * and otherwise calls onStart, then onSuccess or onFail, then onFinish.
     */
    private void requestBanner() {
        HttpClient.post("/apiTwoPOne/home/index", new BaseParams(), new HttpClient.ResponseCallback() {
            @Override
            public void onStart() {
                loadingView.showLoading();
            }

            @Override
            public void onFinish() {
                loadingView.hideLoading();
                // The list is unbound once the tab's view is gone (another tab was chosen).
                if (bannerLoaded && classLoaded && sxyHomeRecyclerViewMain != null) {
                    if (teacherModel != null) {
                        // The count passed is the number of lecturers, e.g. 8 lecturers in the
                        // class-list answer gives refreshComplete(8).
                        sxyHomeRecyclerViewMain.refreshComplete(teacherModel.getData().getLecturer_list().size());
                    }
                }
            }

            @Override
            public void onSuccess(String content) {
                LogUtils.e(content);
                SxyBannerModel model = JsonUtils.json2Object(content, SxyBannerModel.class);
                if (model != null) {
                    if (model.getCode() == ErrorCodes.SUCCESS) {
                        if (model.getData().size() > 0) {
                            if (headerManager.hasBindBannerData()) {
                                headerManager.refreshBannerData(model);
                            } else {
                                headerManager.bindBannerData(model);
                            }
                            headerManager.setBannerVisible();
                        } else {
                            headerManager.setBannerGone();
                        }
                    } else {
                        headerManager.setBannerGone();
                    }
                } else {
                    headerManager.setBannerGone();
                }
                // Set even when the banner was hidden, so a bad banner answer still lets the
                // refresh complete.
                bannerLoaded = true;
            }

            @Override
            public void onFail(IOException e) {
                headerManager.setBannerGone();
                if (sxyHomeRecyclerViewMain != null) {
                    sxyHomeRecyclerViewMain.refreshComplete(0);
                }
            }
        });
    }

    /**
     * Loads the class list into the header and the lecturers into the list body, with the same
     * callback order as requestBanner.
     */
    private void requestClassList() {
        HttpClient.post("/apiTwoPOne/home/class-list", new BaseParams(), new HttpClient.ResponseCallback() {
            @Override
            public void onStart() {
                loadingView.showLoading();
            }

            @Override
            public void onFinish() {
                loadingView.hideLoading();
                // The list is unbound once the tab's view is gone (another tab was chosen).
                if (bannerLoaded && classLoaded && sxyHomeRecyclerViewMain != null) {
                    // Reached only after both onSuccess calls; the class-list onSuccess has then
                    // set teacherModel, so it is not checked for null here.
                    sxyHomeRecyclerViewMain.refreshComplete(teacherModel.getData().getLecturer_list().size());
                }
            }

            @Override
            public void onSuccess(String content) {
                LogUtils.e(content);
                // teacherModel is replaced by any parsed answer, even one with an error code, but
                // the lists are updated only on the success code. A failed parse stores an empty
                // model.
                ClassTeacherModel model = JsonUtils.json2Object(content, ClassTeacherModel.class);
                if (model != null) {
                    teacherModel = model;
                    if (model.getCode() == ErrorCodes.SUCCESS) {
                        ClassTeacherModel.DataBean data = model.getData();
                        // Created on the first success, then cleared and refilled, so the adapter
                        // never holds two different lists.
                        if (dataList == null) {
                            dataList = new ArrayList<>();
                        } else {
                            dataList.clear();
                        }
                        dataList.addAll(data.getLecturer_list());
                        if (headerManager.hasBindRecyclerData()) {
                            // The cast only succeeds if the parsed class list is an ArrayList at
                            // runtime; otherwise it throws ClassCastException.
                            headerManager.refreshRecyclerItem((ArrayList<ClassTeacherModel.DataBean.ClassSummary>) data.getClass_list());
                        } else {
                            headerManager.bindRecyclerData((ArrayList<ClassTeacherModel.DataBean.ClassSummary>) data.getClass_list());
                        }
                        // Needed at least once, because the adapter was given the null list in
                        // initViews.
                        adapter.setDataList(dataList);
                        adapter.notifyDataSetChanged();

                    }
                } else {
                    teacherModel = new ClassTeacherModel();
                }
                // Set whatever code the answer had, so the refresh can complete.
                classLoaded = true;
            }

            @Override
            public void onFail(IOException e) {
                if (sxyHomeRecyclerViewMain != null) {
                    sxyHomeRecyclerViewMain.refreshComplete(0);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // headerManager is created in initViews and released here.
        headerManager.onDestroy();
    }

    @Override
    protected void loadData() {
        sxyHomeRecyclerViewMain.refresh();
    }

    @OnClick(R.id.img_btn_right)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_btn_right:
                CameraPermissionHelper.requestCamera(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        bannerLoaded = false;
        classLoaded = false;
        requestBanner();
        requestClassList();
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void startCamera() {
        MyCaptureActivity.start(getContext());
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showCameraRationale(final PermissionRequest request) {
        String rationale = getString(R.string.hint_friendly) + "\n" + getString(R.string.app_name) + "需要您授予相机权限,否则扫一扫功能无法使用.";
        new AlertDialog.Builder(getContext())
                .setMessage(rationale)
                .setPositiveButton(R.string.proceed, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.reject, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraDenied() {
        String text = getString(R.string.app_name) + "运行缺少相机权限。\n请点击设置-权限-打开所需权限";
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        String rationale = getString(R.string.hint_friendly) + "\n" + getString(R.string.app_name) + "需要您授予相机权限,否则扫一扫功能无法使用.";
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.hint_friendly)
                .setMessage(rationale)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.startAppSettings(getContext());
                    }
                })
                .setNegativeButton(R.string.reject_cruel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CameraPermissionHelper.onCameraPermissionResult(this, requestCode, grantResults);
    }
}
