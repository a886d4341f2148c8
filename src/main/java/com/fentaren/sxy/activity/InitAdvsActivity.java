/*
 * Launch screen that waits SPLASH_DELAY_MS and then opens either SplashActivity or MainActivity,
 * closing itself in both cases. The choice depends on a boolean stored in the private preferences
 * file "IniAdvs". On the first run the flag is absent and reads true, so the timer callback opens
 * SplashActivity and writes false; every later run opens MainActivity. initView starts the timer
 * before initPrefs reads the flag, so the callback relies on initPrefs having run within the
 * delay. onDestroy stops the timer.
 */
package com.fentaren.sxy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.raltedex.library.utils.WorkTimer;
import com.fentaren.sxy.R;
import com.fentaren.sxy.base2.DataViewInitializer;

public class InitAdvsActivity extends Activity implements View.OnClickListener, DataViewInitializer {
  /**
   * 2 * 1000 = 2000 ms, the wait before routing.
   */
  private static final long SPLASH_DELAY_MS = 2 * 1000;
  private WorkTimer worker = new WorkTimer();

  private SharedPreferences prefs;
  private SharedPreferences.Editor prefsEditor;
  /**
   * Read once from preferences and not changed afterward, so writing false only affects later
   * launches.
   */
  private boolean isFirstEntry;
  private boolean hasEntered;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.act_init_advs);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void initView() {
    startCountdown();
    initPrefs();
  }

  @Override
  public void initData() {

  }

  private void initPrefs() {
    prefs = getSharedPreferences("IniAdvs", Context.MODE_PRIVATE);
    prefsEditor = prefs.edit();
    // Defaults to true, so a fresh install or cleared data counts as a first entry.
    isFirstEntry = prefs.getBoolean("isFirstEntry", true);
  }

  private void startCountdown() {
    worker.startWork(SPLASH_DELAY_MS, Long.MAX_VALUE, new WorkTimer.WorkListener() {
      @Override
      public void onWork() {

      }

      @Override
      public void onWorkMain() {
        // The first entry opens the guide and stores false, so later launches open MainActivity.
        if (isFirstEntry) {
          goToSplash();
          // commit writes synchronously; the routing has already happened, so a failed write only
          // means the next launch also opens SplashActivity.
          prefsEditor.putBoolean("isFirstEntry", false);
          prefsEditor.commit();
        } else {
          goToMain();
        }
      }
    });
  }

  private void goToSplash() {
    startActivity(new Intent(InitAdvsActivity.this, SplashActivity.class));
    finish();
  }

  private void goToMain() {
    startActivity(new Intent(InitAdvsActivity.this, MainActivity.class));
    finish();
  }

  @Override
  protected void onDestroy() {
    // Stops the timer started in startCountdown when this screen is destroyed.
    worker.stopWork();
    super.onDestroy();
  }

  @Override
  public void onClick(View v) {

  }
}
