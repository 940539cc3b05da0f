/* Stand-in for outside code that cannot be had (the TV store's billing screen); written from this project's callers only. */
package com.dangbei.dangbeipaysdknew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Billing stand-in: finishes at once with RESULT_OK, the request's PID and back = 0 (unpaid).
 * Only a test may make it answer paid, by setting {@link #back} to 1 before the request; it goes
 * back to 0 after each answer.
 */
public class DangBeiPayActivity extends Activity {

	public static int back = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		result.putExtra("PID", getIntent().getStringExtra("PID"));
		result.putExtra("back", back);
		back = 0;
		setResult(RESULT_OK, result);
		finish();
	}
}
