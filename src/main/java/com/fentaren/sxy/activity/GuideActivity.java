/*
 * Activity that only runs the default creation step and sets no layout.
 */
package com.fentaren.sxy.activity;

import android.app.Activity;
import android.os.Bundle;

public class GuideActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
