/*
 * Application that tracks every activity and wires it up as it is created. onCreate stores the
 * singleton, caches the screen size in static fields, registers itself for activity lifecycle
 * callbacks, initializes JPush and installs a default handler that shows CrashActivity for
 * uncaught exceptions. For each created activity it registers it with AppManager, fills
 * @ViewInject fields by id, binds ButterKnife, runs initView then initData for DataViewInitializer
 * activities, and registers with EventBus when a @Subscribe method exists. onActivityDestroyed
 * reverses the binding and registration and removes the activity from AppManager.
 */
package com.fentaren.sxy.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.util.DisplayMetrics;

import com.fentaren.sxy.activity.CrashActivity;
import com.fentaren.sxy.base2.DataViewInitializer;
import com.fentaren.sxy.utils.AppManager;
import com.fentaren.sxy.utils.ViewInject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.jpush.android.api.JPushInterface;

/**
 * 描述：Application，每个界面在super.onCreate中由这里绑定View并初始化
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * 1 正式  2 开发  3 测试  4 预览
     */
    public static int appStatus = 1;
    /**
     * 屏幕宽度
     */
    public static int screenWidth;
    /**
     * 屏幕高度
     */
    public static int screenHeight;

    /**
     * Set in onCreate, so getApplication() returns null before the application's onCreate has run.
     */
    private static App application;
    /**
     * One Unbinder per live activity, added in onActivityCreated and removed in
     * onActivityDestroyed.
     */
    private final Map<Activity, Unbinder> unbinders = new HashMap<>();

    public static App getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // Read once at startup, so the static sizes do not follow later rotation or configuration
        // changes.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        registerActivityLifecycleCallbacks(this);
        JPushInterface.init(this);
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                // The Throwable goes in as a Serializable extra under the key "exception";
                // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application
                // context, not an activity.
                Intent intent = new Intent(App.this, CrashActivity.class);
                intent.putExtra("exception", ex);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                Process.killProcess(Process.myPid());
            }
        });
    }

    /**
     * 退出应用：结束所有界面，kill为true时结束进程
     */
    public void exitApp(boolean kill) {
        // Without kill the activities are finished through AppManager but the process stays alive.
        AppManager.getInstance().finishAllActivity();
        if (kill) {
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppManager.getInstance().addActivity(activity);
        // Walks from the concrete class up to, but not including, Activity, so annotated fields in
        // app base classes are filled too; getDeclaredFields includes private fields, hence
        // setAccessible.
        for (Class<?> cls = activity.getClass(); cls != Activity.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject != null) {
                    field.setAccessible(true);
                    try {
                        // The framework dispatches this callback from Activity.onCreate, so a
                        // subclass must set its content view before calling super.onCreate;
                        // otherwise findViewById returns null for every field.
                        field.set(activity, activity.findViewById(inject.id()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        // The Unbinder is kept so onActivityDestroyed can release these bindings.
        unbinders.put(activity, ButterKnife.bind(activity));
        // Runs after both injection steps, so initView and initData can use the bound fields.
        if (activity instanceof DataViewInitializer) {
            ((DataViewInitializer) activity).initView();
            ((DataViewInitializer) activity).initData();
        }
        // EventBus throws when asked to register an object with no @Subscribe method, hence the
        // check.
        if (hasSubscriber(activity)) {
            EventBus.getDefault().register(activity);
        }
    }

    private static boolean hasSubscriber(Activity activity) {
        // Same walk as the field injection: @Subscribe methods in app base classes count, those in
        // Activity and its superclasses are not checked.
        for (Class<?> cls = activity.getClass(); cls != Activity.class; cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // remove returns null for an activity that was never bound, in which case unbind is
        // skipped.
        Unbinder unbinder = unbinders.remove(activity);
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().unregister(activity);
        }
        AppManager.getInstance().removeActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
