/*
 * Shows the stack trace of a Throwable passed in the launching intent under "exception", both on
 * screen and through j.e, and locks the screen to portrait. The exit button finishes the screen
 * and then kills the app's own process, while Back only finishes the screen. The text view is
 * assigned in initView, not in onCreate.
 */
package com.fentaren.sxy.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.a.a.j;
import com.fentaren.sxy.R;
import com.fentaren.sxy.base2.DataViewInitializer;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashActivity extends Activity implements View.OnClickListener, DataViewInitializer {
  TextView exceptionTextView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_crash);
    super.onCreate(savedInstanceState);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    Intent intent = getIntent();
    if (intent != null) {
      Throwable ex = (Throwable) intent.getSerializableExtra("exception");
      StringWriter stringWriter = new StringWriter();
      // The trace is printed into an in-memory writer so the same text can be shown and logged.
      PrintWriter writer = new PrintWriter(stringWriter);
      ex.printStackTrace(writer);
      // exceptionTextView is only assigned in initView, so initView must already have run before
      // this point.
      exceptionTextView.setText(stringWriter.toString());
      j.e(stringWriter.toString());
      try {
        stringWriter.close();
        writer.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onClick(View v) {
    j.e("Crash Task ID : " + getTaskId());
    finish();
    // Killing the process after finish ends the whole app, not just this screen.
    Process.killProcess(Process.myPid());
  }

  /**
   * Back only closes this screen and leaves the process running, unlike the exit button.
   */
  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void initView() {
    exceptionTextView = findViewById(R.id.act_crash_tv_ExceptionTrace);
    findViewById(R.id.act_crash_btn_ExitApp).setOnClickListener(this);
  }

  @Override
  public void initData() {

  }
}
