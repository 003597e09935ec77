package net.galrivel.babdrum;

import android.os.Bundle;

import net.galrivel.utils.DebugLog;
import net.galrivel.utils.abst.TestBaseActivity;

public class TestSettingActivity extends TestBaseActivity {
	static {
		DebugLog.init();
	}
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
   }
	@Override
	protected final String[] getTestNames() {
		// A new array is returned on each call, so callers may change it.
		return new String[] { "createFromFile", "set", "write", "log" };
	}
}
