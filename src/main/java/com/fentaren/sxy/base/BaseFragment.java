/*
 * Ties view binding and EventBus registration to the fragment's view rather than to the fragment.
 * onCreateView inflates the subclass layout and binds it, onViewCreated registers and then runs
 * initViews and loadData, and onDestroyView unregisters and unbinds. A fragment therefore receives
 * events only while its view exists.
 */
package com.fentaren.sxy.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentaren.sxy.bean.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment基类：加载布局、绑定ButterKnife、注册EventBus；每次创建View后依次调用initViews()、loadData()
 * （FragmentTabHost切换时会重建View）
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Replaced on each onCreateView, so it always belongs to the current view.
     */
    private Unbinder unbinder;

    /** 布局id */
    protected abstract int getLayoutId();

    /** 初始化View */
    protected abstract void initViews();

    /** 加载数据，在initViews之后调用 */
    protected abstract void loadData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 事件处理会用到绑定的View，所以绑定之后再注册
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws when an already registered object registers again, so the check
            // keeps a repeated onViewCreated safe to call.
            EventBus.getDefault().register(this);
        }
        initViews();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered before unbinding, so no event handler runs against views that are being
        // released.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * EventBus事件，需要的子类重写
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(MessageEvent event) {
    }
}
