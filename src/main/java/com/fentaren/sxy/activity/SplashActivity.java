/*
 * Shows a three-page image pager with a row of indicator dots, and leaves for MainActivity from
 * its button. initView builds the pages from imageResIds, then the dots, then attaches the adapter
 * and listeners. Keep that order, because the dot builder needs pageViews already filled.
 * pageViews and circleViews are shared by the adapter, the dot builder and onPageSelected, which
 * keeps one dot highlighted.
 */
package com.fentaren.sxy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentaren.sxy.R;
import com.fentaren.sxy.adapter.FlashPagerAdapter;
import com.fentaren.sxy.base2.DataViewInitializer;
import com.fentaren.sxy.utils.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener, DataViewInitializer {

	@ViewInject(id = R.id.vp_flash)
	private ViewPager viewPager;//页卡内容
	@ViewInject(id = R.id.btn_toMain)
	private Button startButton;
	@ViewInject(id = R.id.ll_circle_container)
	private LinearLayout circleContainer;

	private List<ImageView> pageViews;//用来存放ViewPager展示的view
	private ArrayList<ImageView> circleViews;//用来存放底下的小圆点的图片的View的集合
	/**
	 * One drawable per page; createPageViews reads indexes 0 to 2, so this array needs at least
	 * three entries.
	 */
	private int[] imageResIds = new int[]{
			R.mipmap.ic_ali_pay,
			R.mipmap.ic_tips_error,
			R.mipmap.ic_editable
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.activity_flash);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		createPageViews();
		initCircleViews(circleContainer);
		setupViewPager();
	}

	@Override
	public void initData() {
	}

	//为ViewPage设置好adapter
	private void setupViewPager() {
		startButton.setOnClickListener(this);
		FlashPagerAdapter pagerAdapter = new FlashPagerAdapter(this, pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(this);
	}

	//创建显示的页卡
	private void createPageViews() {
		pageViews = new ArrayList<ImageView>();
		for (int i = 0; i < 3; i++) {
			ImageView iv = new ImageView(this);
			iv.setImageResource(imageResIds[i]);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			pageViews.add(iv);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_toMain:
				// The button only acts on the last page, index 2; taps while pages 0 or 1 are
				// showing are ignored.
				if (viewPager.getCurrentItem() == 2) {
					goToMain();
				}
				break;
		}
	}

	/**
	 * 跳转到主界面
	 */
	private void goToMain() {
		Intent intent = new Intent(SplashActivity.this, MainActivity.class);
		startActivity(intent);
		// finish removes the splash screen from the back stack, so Back from MainActivity does not
		// return here.
		finish();
	}

	//第一次启动创建的小圆点集合
	public void initCircleViews(ViewGroup container) {
		// Rebuilds one dot per page in container and in circleViews, emptying both first so repeated
		// calls never add duplicates. The first dot starts selected.
		if (circleViews != null) {
			circleViews.clear();
		} else {
			circleViews = new ArrayList<ImageView>();
		}
		if (container.getChildCount() != 0) {
			container.removeAllViews();
		}
		circleViews = new ArrayList<ImageView>();
		// With no pages yet the container is left empty, so initView must build the pages before
		// calling this.
		if (pageViews == null) {
			return;
		}
		for (int i = 0; i < pageViews.size(); i++) {
			ImageView circleView = new ImageView(this);
			if (i == 0) {
				circleView.setBackgroundResource(R.mipmap.yuan);
			} else {
				circleView.setBackgroundResource(R.mipmap.yuan_1);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins((int) getResources().getDimension(R.dimen.viewpager_circle_padding), 0, 0, 0);
			container.addView(circleView, layoutParams);
			circleViews.add(circleView);
		}
	}

	//ViewPager的监听	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		// Every dot is reset to the unselected image and only the one at position is set back; for
		// position 1 the second dot ends selected and the first and third unselected.
		for (int i = 0; i < circleViews.size(); i++) {
			circleViews.get(i).setBackgroundResource(R.mipmap.yuan_1);
			if (position == i) {
				circleViews.get(i).setBackgroundResource(R.mipmap.yuan);
			}
		}
	}
}
