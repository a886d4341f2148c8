/*
 * Activity that only runs the base onCreate and sets no layout.
 */
package com.fentaren.sxy.activity;

import android.app.Activity;
import android.os.Bundle;

public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
