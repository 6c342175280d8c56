/*
 * Shows the province abbreviations from CityAbbreviation.getKey() in a grid, and a tap opens
 * CityCodeActivity with the chosen abbreviation as the "key" extra. It stays open underneath until
 * CityCodeActivity posts the "select_code_finish" event, which closes it so both pickers finish
 * together.
 */
package cc.tting.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;

import cc.tting.tools.BaseActivity;
import cc.tting.tools.R;
import cc.tting.tools.adapter.BaseAdapterHelper;
import cc.tting.tools.adapter.QuickAdapter;
import cc.tting.tools.common.CityAbbreviation;

import com.gt.utils.CommonUtil;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CityAbbreviationActivity extends BaseActivity {

    @Bind(R.id.abbreviation_gridview)
    GridView abbreviationGridview;
    private QuickAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before abbreviationGridview is used below.
        super.init(R.layout.activity_city_abbreviation, this, true);
        // Registration is what lets finishActivity receive the event posted from CityCodeActivity.
        EventBus.getDefault().register(this);
        setTitle("选择省份简称");
        // 6 units are converted by getRealPx for both grid gaps.
        abbreviationGridview.setHorizontalSpacing(CommonUtil.getRealPx(6.0F));
        abbreviationGridview.setVerticalSpacing(CommonUtil.getRealPx(6.0F));
        adapter = new QuickAdapter<String>(this, R.layout.item_abbreviation) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item) {
                helper.setText(R.id.abbreviation_city, item);
            }
        };
        abbreviationGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is the abbreviation string that was added to the adapter.
                String key = (String) parent.getItemAtPosition(position);
                Intent intent = new Intent(CityAbbreviationActivity.this, CityCodeActivity.class);
                // CityCodeActivity reads this "key" extra to look up its codes.
                intent.putExtra("key", key);
                startActivity(intent);
            }
        });
        abbreviationGridview.setAdapter(adapter);
        adapter.addAll(CityAbbreviation.getKey());
    }

    /**
     * The tag must match the one CityCodeActivity posts; the string payload is ignored.
     */
    @Subscriber(tag = "select_code_finish")
    void finishActivity(String s) {
        finish();
    }

}
