/*
 * Binds the pending-space list, its swipe-refresh wrapper and the empty placeholder to
 * WaitHandleSpaceActivity. Each id is required, so bind fails if the layout lacks one, and unbind
 * sets the three fields back to null.
 */
package cc.tting.tools.activity;

import android.view.View;

import butterknife.ButterKnife;

import cc.tting.tools.R;

public class WaitHandleSpaceActivity$$ViewBinder<T extends cc.tting.tools.activity.WaitHandleSpaceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wait_handle_space_list, "field 'waitHandleSpaceList'");
    target.waitHandleSpaceList = finder.castView(view, R.id.wait_handle_space_list, "field 'waitHandleSpaceList'");
    view = finder.findRequiredView(source, R.id.id_swipe_ly, "field 'idSwipeLy'");
    target.idSwipeLy = finder.castView(view, R.id.id_swipe_ly, "field 'idSwipeLy'");
    view = finder.findRequiredView(source, R.id.empty_record_layout, "field 'emptyRecordLayout'");
    target.emptyRecordLayout = finder.castView(view, R.id.empty_record_layout, "field 'emptyRecordLayout'");
  }

  /**
   * After this the activity must not touch these views through its fields.
   */
  @Override public void unbind(T target) {
    target.waitHandleSpaceList = null;
    target.idSwipeLy = null;
    target.emptyRecordLayout = null;
  }
}
