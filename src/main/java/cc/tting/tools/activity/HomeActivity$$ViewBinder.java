/*
 * Looks up the home screen's eight views in the given source, stores them in the HomeActivity's
 * fields, and sends clicks on three of them to its onClick; unbind clears the fields again. Each
 * lookup uses findRequiredView, so a missing id fails at bind time with the quoted field
 * description in the message. castView then converts the found view to the field's declared type.
 */
package cc.tting.tools.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.tting.tools.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.space_gridview, "field 'spaceGridview'");
    target.spaceGridview = finder.castView(view, R.id.space_gridview, "field 'spaceGridview'");
    view = finder.findRequiredView(source, R.id.wait_handle_text, "field 'waitHandleText' and method 'onClick'");
    target.waitHandleText = finder.castView(view, R.id.wait_handle_text, "field 'waitHandleText'");
    // The debounced listener drops taps that arrive before its previous click has been re-enabled
    // on the main thread, so a quick double tap cannot open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.park_place_window, "field 'parkPlaceWindow' and method 'onClick'");
    target.parkPlaceWindow = finder.castView(view, R.id.park_place_window, "field 'parkPlaceWindow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.window_bg, "field 'windowBg'");
    // windowBg and useShowMenu are declared as plain View, so the found view is stored without a
    // cast.
    target.windowBg = view;
    view = finder.findRequiredView(source, R.id.main_tab_right, "field 'mainTabRight' and method 'onClick'");
    target.mainTabRight = finder.castView(view, R.id.main_tab_right, "field 'mainTabRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.use_show_menu, "field 'useShowMenu'");
    target.useShowMenu = view;
    view = finder.findRequiredView(source, R.id.road_way, "field 'roadWayText'");
    target.roadWayText = finder.castView(view, R.id.road_way, "field 'roadWayText'");
    view = finder.findRequiredView(source, R.id.id_swipe_ly, "field 'idSwipeLy'");
    target.idSwipeLy = finder.castView(view, R.id.id_swipe_ly, "field 'idSwipeLy'");
  }

  /**
   * Nulls every bound field so the activity holds no view references after unbinding; the click
   * listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.spaceGridview = null;
    target.waitHandleText = null;
    target.parkPlaceWindow = null;
    target.windowBg = null;
    target.mainTabRight = null;
    target.useShowMenu = null;
    target.roadWayText = null;
    target.idSwipeLy = null;
  }
}
