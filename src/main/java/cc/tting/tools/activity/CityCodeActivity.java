/*
 * Lists the city codes for the province abbreviation passed in the "key" extra, one grid cell per
 * character of CityAbbreviation.getValue(key). A tap posts two events in order and then finishes.
 * The first closes CityAbbreviationActivity, and the second carries the abbreviation joined with
 * the chosen code under "select_car_num".
 */
package cc.tting.tools.activity;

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

public class CityCodeActivity extends BaseActivity {

    @Bind(R.id.abbreviation_gridview)
    GridView abbreviationGridview;
    private QuickAdapter<String> adapter;
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the abbreviation grid layout, so the same grid id and cell layout apply.
        super.init(R.layout.activity_city_abbreviation, this, true);
        setTitle("选择城市代码");
        // The abbreviation chosen in CityAbbreviationActivity is the lookup key for the codes
        // below.
        key = getIntent().getStringExtra("key");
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
                String code = (String) parent.getItemAtPosition(position);
                // Sent first so the abbreviation picker underneath closes along with this screen.
                EventBus.getDefault().post("选择完成", "select_code_finish");
                // Abbreviation and code are concatenated, so key "X" with code "A" posts "XA".
                EventBus.getDefault().post(key + code, "select_car_num");
                finish();
            }
        });
        abbreviationGridview.setAdapter(adapter);

        // Each character is its own code, so a value "ABC" yields three cells: A, B and C.
        char[] value = CityAbbreviation.getValue(key).toCharArray();
        for (int i = 0; i < value.length; i++) {
            adapter.add(value[i] + "");
        }
        // Refreshes the grid once after all codes are added.
        adapter.notifyDataSetChanged();
    }

}
