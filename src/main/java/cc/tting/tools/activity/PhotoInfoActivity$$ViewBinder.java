/*
 * Connects PhotoInfoActivity's view fields to the views in its layout and forwards their events.
 * bind looks up each view by id, casts it to the field's type and stores it in the field. The
 * three buttons' clicks go through debouncing listeners to the activity's onClick, and text
 * changes in the car number field go to onTextChange. unbind sets the same nine fields back to
 * null, so it belongs after bind, once the views are no longer used.
 */
package cc.tting.tools.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.tting.tools.R;

public class PhotoInfoActivity$$ViewBinder<T extends cc.tting.tools.activity.PhotoInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the description string only
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.record_loc, "field 'recordLoc'");
    target.recordLoc = finder.castView(view, R.id.record_loc, "field 'recordLoc'");
    view = finder.findRequiredView(source, R.id.upload_image, "field 'uploadImage' and method 'onClick'");
    target.uploadImage = finder.castView(view, R.id.upload_image, "field 'uploadImage'");
    // The listener goes on the same view just stored in the field, so the field and its click
    // handler refer to one widget.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.select_image_gridview, "field 'selectImageGridview'");
    target.selectImageGridview = finder.castView(view, R.id.select_image_gridview, "field 'selectImageGridview'");
    view = finder.findRequiredView(source, R.id.upload_image_layout, "field 'uploadImageLayout'");
    target.uploadImageLayout = finder.castView(view, R.id.upload_image_layout, "field 'uploadImageLayout'");
    view = finder.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'onClick'");
    target.saveButton = finder.castView(view, R.id.save_button, "field 'saveButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.car_num_button, "field 'carNumButton' and method 'onClick'");
    target.carNumButton = finder.castView(view, R.id.car_num_button, "field 'carNumButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.record_car_num, "field 'recordCarNum' and method 'onTextChange'");
    target.recordCarNum = finder.castView(view, R.id.record_car_num, "field 'recordCarNum'");
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        // Only onTextChanged reaches the activity, with the text, start, before and after counts
        // passed through unchanged; the before and after callbacks below do nothing.
        @Override public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
          target.onTextChange(p0, p1, p2, p3);
        }
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override public void afterTextChanged(Editable p0) {
        }
      });
    view = finder.findRequiredView(source, R.id.record_reason, "field 'recordReason'");
    target.recordReason = finder.castView(view, R.id.record_reason, "field 'recordReason'");
    view = finder.findRequiredView(source, R.id.record_reason_layout, "field 'recordReasonLayout'");
    target.recordReasonLayout = finder.castView(view, R.id.record_reason_layout, "field 'recordReasonLayout'");
  }

  /**
   * Only the fields are cleared here; the listeners attached in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.recordLoc = null;
    target.uploadImage = null;
    target.selectImageGridview = null;
    target.uploadImageLayout = null;
    target.saveButton = null;
    target.carNumButton = null;
    target.recordCarNum = null;
    target.recordReason = null;
    target.recordReasonLayout = null;
  }
}
