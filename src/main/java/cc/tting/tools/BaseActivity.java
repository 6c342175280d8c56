/*
 * Base screen: init sets the layout, binds ButterKnife fields and shows the action bar's up arrow
 * when showBack is true. The up arrow finishes the screen, and onDestroy unregisters it from
 * EventBus.
 */
package cc.tting.tools;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import butterknife.ButterKnife;

import org.simple.eventbus.EventBus;

/**
 * 所有界面的基类：设置布局、绑定控件，标题显示在标题栏中
 */
public class BaseActivity extends FragmentActivity {

    public void init(int layout, Activity activity, boolean showBack) {
        setContentView(layout);
        ButterKnife.bind(activity);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showBack);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow's id; returning true marks the tap as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
