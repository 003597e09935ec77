/*
 * Base for manual test screens built entirely in code: onCreate lays out a vertical column with
 * one button per name from getTestNames and a result text below them, and the activity handles
 * every button's click itself. onClick reads the clicked button's label back as a method name and
 * runs that method by reflection, so each name must match a public no-argument method of the
 * concrete class, inherited ones included.
 */
package net.galrivel.utils.abst;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;

import net.galrivel.utils.DebugLog;

/**
 * A screen of manual tests: one button per name from getTestNames; a click calls the subclass's
 * public method of that name, with no arguments, and shows what it returned or threw.
 */
public abstract class TestBaseActivity extends Activity implements View.OnClickListener {
	private TextView resultView;

	protected abstract String[] getTestNames();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final String[] testNames = getTestNames();
		for (int i = 0; i < testNames.length; i++) {
			final Button button = new Button(this);
			button.setText(testNames[i]);
			button.setOnClickListener(this);
			layout.addView(button);
		}
		resultView = new TextView(this);
		layout.addView(resultView);
		setContentView(layout);
	}

	@Override
	public void onClick(View view) {
		// This listener is only set on the Buttons made in onCreate, so the cast holds.
		final String testName = ((Button) view).getText().toString();
		Object result;
		try {
			// getMethod with no parameter types finds only a public method that takes no
			// arguments.
			result = getClass().getMethod(testName).invoke(this);
		} catch (InvocationTargetException e) {
			// Anything thrown inside the test method arrives wrapped, so the cause is shown
			// instead of the wrapper.
			result = e.getCause();
		} catch (Exception e) {
			// Lookup and access failures, such as a name with no matching method, are shown as the
			// result instead of reaching the caller.
			result = e;
		}
		// A void method yields null, so a test named run shows "run: null".
		resultView.setText(testName + ": " + result);
		DebugLog.log(this, testName, result);
	}
}
