/*
 * Checks library parts under Robolectric: the progress and confirm dialogs, the TaskManager
 * background queue and SDBaseFragmentPagerAdapter refreshing its pages. It also covers the rounded
 * corners and selection of SDTabItemCornerGroup, and two Glide transition factories. Dialog and
 * pager tests call ShadowLooper.idleMainLooper, so posted work such as a dismiss or a fragment
 * commit runs before the assertions. The TaskManager tests use real threads coordinated by latches
 * with timeouts, so a stall shows as a failed await rather than a stuck build.
 */
package com.raltedex.library;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition;
import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.ViewAnimationFactory;
import com.raltedex.library.adapter.SDBaseFragmentPagerAdapter;
import com.raltedex.library.customview.SDTabItemCorner;
import com.raltedex.library.customview.SDTabItemCornerGroup;
import com.raltedex.library.customview.SDTabItemCornerAttr;
import com.raltedex.library.dialog.ConfirmDialog;
import com.raltedex.library.dialog.CustomDialog;
import com.raltedex.library.dialog.ProgressDialog2;
import com.raltedex.library.task.TaskManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {

    private Activity activity;

    @Before
    public void setUp() {
        // Each test gets an Activity that has been created, started and resumed.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void progressDialogShowsItsMessage() {
        new ProgressDialog2(activity).setTextMsg("加载中").show();
        // ShadowDialog keeps the dialog shown last, which is how the test reaches the one
        // ProgressDialog2 built.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = (TextView) dialog.findViewById(R.id.dialog_progress_txt_progress_msg);
        assertEquals("加载中", message.getText().toString());
    }

    @Test
    public void taskQueueRunsTasksInOrderAndClearDropsPendingOnes() throws Exception {
        final List<String> ran = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch gate = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(1);
        TaskManager manager = TaskManager.getInstance();
        manager.initialize();
        // Task a signals that the worker has started it, then blocks on gate. This holds the
        // worker, so later tasks wait in the queue.
        manager.add(() -> {
            ran.add("a");
            started.countDown();
            try {
                gate.await();
            } catch (InterruptedException ignored) {
            }
        });
        // Waiting for started ensures a is already running, so clear can reach only the queued
        // tasks, not a.
        assertTrue(started.await(5, TimeUnit.SECONDS));
        manager.add(() -> ran.add("dropped"));
        // clear drops the queued "dropped" task. b and c are added afterwards and must still run
        // in order once gate opens.
        manager.clear();
        manager.add(() -> ran.add("b"));
        manager.add(() -> {
            ran.add("c");
            done.countDown();
        });
        gate.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // done is counted down by c, the last task, so all three adds are in the synchronized list
        // before this check.
        assertEquals(Arrays.asList("a", "b", "c"), ran);
    }

    @Test
    public void shutdownReturnsWhileTheWorkerWaitsForWork() throws Exception {
        final CountDownLatch ran = new CountDownLatch(1);
        final TaskManager manager = TaskManager.getInstance();
        manager.initialize();
        manager.add(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        Thread.sleep(200);      // the worker waits in take() again
        // shutdown runs on another thread with a 5 s limit. If it kept waiting on the idle worker,
        // the test would fail with a TimeoutException instead of hanging.
        FutureTask<Void> shutdown = new FutureTask<>(manager::shutdown, null);
        new Thread(shutdown).start();
        shutdown.get(5, TimeUnit.SECONDS);
    }

    /** A page of SDBaseFragmentPagerAdapter: a fragment that shows its model. */
    public static class ModelPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(getActivity());
            // The page shows the model that getItemFragment put into its arguments.
            view.setText(getArguments().getString("model"));
            return view;
        }
    }

    @Test
    public void pagerShowsTheNewModelsAfterUpdateData() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        // Fragment pages are added to a container by view id, so the pager needs one. An existing
        // library id serves.
        pager.setId(R.id.lib_dialog_custom_ll_content);
        host.setContentView(pager);
        SDBaseFragmentPagerAdapter<String> adapter = new SDBaseFragmentPagerAdapter<String>(
                Arrays.asList("旧一", "旧二"), host, host.getSupportFragmentManager()) {
            @Override
            public Fragment getItemFragment(int position, String model) {
                Fragment page = new ModelPage();
                Bundle args = new Bundle();
                args.putString("model", model);
                page.setArguments(args);
                return page;
            }
        };
        pager.setAdapter(adapter);
        // Runs the pending fragment transaction, so the first pages exist before the update.
        ShadowLooper.idleMainLooper();
        // After the update and another idle pass, every child must show a new model. This means
        // the old fragments were replaced, not reused.
        adapter.updateData(Arrays.asList("新一", "新二"));
        ShadowLooper.idleMainLooper();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < pager.getChildCount(); i++) {
            shown.append(((TextView) pager.getChildAt(i)).getText()).append(' ');
        }
        assertEquals("新一 新二 ", shown.toString());
    }

    @Test
    public void tabGroupMarksCornersAndReportsTappedTab() {
        SDTabItemCornerGroup group = new SDTabItemCornerGroup(activity);
        final int[] tapped = {-1};
        // The one-slot array lets the lambda store the tapped index.
        group.setmListener((v, index) -> tapped[0] = index);
        group.addItem("A").addItem("B").addItem("C");
        List<SDTabItemCorner> tabs = group.getmListTabs();
        float r = new SDTabItemCornerAttr().getmCornerRadius();   // top-left, top-right, bottom-right, bottom-left
        // Each corner takes an x and a y radius. The first tab rounds top-left and bottom-left,
        // the middle tab no corners, and the last tab top-right and bottom-right.
        assertArrayEquals(new float[]{r, r, 0, 0, 0, 0, r, r}, corners(tabs.get(0)), 0f);
        assertArrayEquals(new float[8], corners(tabs.get(1)), 0f);
        assertArrayEquals(new float[]{0, 0, r, r, r, r, 0, 0}, corners(tabs.get(2)), 0f);

        // Clicking the middle tab reports index 1, selects it and leaves the first tab unselected.
        tabs.get(1).performClick();
        assertEquals(1, tapped[0]);
        assertTrue(tabs.get(1).isSelected());
        assertFalse(tabs.get(0).isSelected());
    }

    private static float[] corners(View tab) {
        // A tab background that is not a GradientDrawable fails here with a ClassCastException.
        return ((GradientDrawable) tab.getBackground()).getCornerRadii();
    }

    @Test
    public void crossFadeFactoryGivesNoTransitionForMemoryCacheHit() {
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().build();
        // A memory-cache hit gets the shared NoTransition, so a cached image shows at once. A
        // remote first resource gets a cross-fade.
        assertSame(NoTransition.get(), factory.build(DataSource.MEMORY_CACHE, true));
        assertTrue(factory.build(DataSource.REMOTE, true) instanceof DrawableCrossFadeTransition);
    }

    @Test
    public void viewAnimationFactoryAnimatesOnlyTheFirstResource() {
        Animation animation = new AlphaAnimation(0f, 1f);
        ViewAnimationFactory<Drawable> factory = new ViewAnimationFactory<>(animation);
        ImageView view = new ImageView(activity);

        // With isFirstResource false no animation is set, so the view still has none. With true,
        // the given animation is started on the view.
        factory.build(DataSource.REMOTE, false).transition(new ColorDrawable(), adapter(view));
        assertNull(view.getAnimation());
        factory.build(DataSource.REMOTE, true).transition(new ColorDrawable(), adapter(view));
        assertSame(animation, view.getAnimation());
    }

    @Test
    public void confirmDialogButtonsReachItsListener() {
        // Each button reports its own event first and then the dismiss.
        assertEquals(Arrays.asList("confirm", "dismiss"), clickConfirmDialog(R.id.lib_dialog_custom_tv_confirm));
        assertEquals(Arrays.asList("cancel", "dismiss"), clickConfirmDialog(R.id.lib_dialog_custom_tv_cancel));
    }

    private List<String> clickConfirmDialog(int buttonId) {
        final List<String> calls = new ArrayList<String>();
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTextContent("内容").setTextTitle("提示");
        dialog.setmListener(new CustomDialog.CustomDialogListener() {
            @Override
            public void onDismiss(CustomDialog dialog) {
                calls.add("dismiss");
            }

            @Override
            public void onClickConfirm(View v, CustomDialog dialog) {
                calls.add("confirm");
            }

            @Override
            public void onClickCancel(View v, CustomDialog dialog) {
                calls.add("cancel");
            }
        }).show();
        dialog.findViewById(buttonId).performClick();
        // Runs posted work, so the dismiss has taken effect before isShowing is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        return calls;
    }

    /**
     * Only getView matters to the animation. There is no current drawable, and setDrawable ignores
     * what it is given.
     */
    private static Transition.ViewAdapter adapter(final View view) {
        return new Transition.ViewAdapter() {
            @Override
            public View getView() {
                return view;
            }

            @Override
            public Drawable getCurrentDrawable() {
                return null;
            }

            @Override
            public void setDrawable(Drawable drawable) {
            }
        };
    }
}
