/*
 * Binds abbreviationGridview from the view found under its id and sets it back to null on unbind.
 */
package cc.tting.tools.activity;

import android.view.View;

import butterknife.ButterKnife;

import cc.tting.tools.R;

public class CityCodeActivity$$ViewBinder<T extends CityCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted field description if the id is absent.
    view = finder.findRequiredView(source, R.id.abbreviation_gridview, "field 'abbreviationGridview'");
    target.abbreviationGridview = finder.castView(view, R.id.abbreviation_gridview, "field 'abbreviationGridview'");
  }

  @Override public void unbind(T target) {
    target.abbreviationGridview = null;
  }
}
