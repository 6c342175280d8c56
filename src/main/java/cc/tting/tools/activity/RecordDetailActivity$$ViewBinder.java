/*
 * Binds the views of the record detail screen's layout to RecordDetailActivity's fields and routes
 * clicks on the add-record frame to its onClick. unbind reverses this by clearing the same seven
 * fields. bind must run after the layout is set, because every lookup is required and each id has
 * to exist in source.
 */
package cc.tting.tools.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.tting.tools.R;

public class RecordDetailActivity$$ViewBinder<T extends cc.tting.tools.activity.RecordDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The add-record frame is both a field and a click target, so the same found view is cast into
    // the field and also gets the listener.
    view = finder.findRequiredView(source, R.id.new_add_record_layout, "field 'newAddRecordLayout' and method 'onClick'");
    target.newAddRecordLayout = finder.castView(view, R.id.new_add_record_layout, "field 'newAddRecordLayout'");
    // The debouncing listener drops further taps until the current one has been dispatched, so a
    // quick double tap does not open the photo screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.record_loc, "field 'recordLocText'");
    target.recordLocText = finder.castView(view, R.id.record_loc, "field 'recordLocText'");
    view = finder.findRequiredView(source, R.id.new_add_record, "field 'newAddRecord'");
    target.newAddRecord = finder.castView(view, R.id.new_add_record, "field 'newAddRecord'");
    view = finder.findRequiredView(source, R.id.record_lastest_time, "field 'recordLastestTime'");
    target.recordLastestTime = finder.castView(view, R.id.record_lastest_time, "field 'recordLastestTime'");
    view = finder.findRequiredView(source, R.id.record_lastest_layout, "field 'recordLastestLayout'");
    target.recordLastestLayout = finder.castView(view, R.id.record_lastest_layout, "field 'recordLastestLayout'");
    view = finder.findRequiredView(source, R.id.empty_record_layout, "field 'emptyRecordLayout'");
    target.emptyRecordLayout = finder.castView(view, R.id.empty_record_layout, "field 'emptyRecordLayout'");
    view = finder.findRequiredView(source, R.id.parking_record_list, "field 'parkingRecordList'");
    target.parkingRecordList = finder.castView(view, R.id.parking_record_list, "field 'parkingRecordList'");
  }

  /**
   * Clears every bound field so the activity keeps no view references after unbinding; any of
   * these fields read afterwards is null.
   */
  @Override public void unbind(T target) {
    target.newAddRecordLayout = null;
    target.recordLocText = null;
    target.newAddRecord = null;
    target.recordLastestTime = null;
    target.recordLastestLayout = null;
    target.emptyRecordLayout = null;
    target.parkingRecordList = null;
  }
}
