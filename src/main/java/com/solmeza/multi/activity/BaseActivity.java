/*
 * Gives activities a FragmentActivity base that also acts as a click listener, with an onClick
 * that does nothing until a subclass overrides it.
 */
package com.solmeza.multi.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public class BaseActivity extends FragmentActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
	}
}
