/*
 * Minimal activity that only inflates test_layout as its content view, with no other setup.
 */
package zenvoza.cloudpick.activity;

import android.app.Activity;
import android.os.Bundle;

import zenvoza.cloudpick.R;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_layout);
    }
}
