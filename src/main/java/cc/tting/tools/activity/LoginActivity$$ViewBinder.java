/*
 * Connects a LoginActivity's views and handlers to its layout. bind looks up each required view by
 * id in source, stores it in the matching target field and attaches listeners that pass focus
 * changes, text edits and clicks on to the target's own methods. unbind sets those six fields back
 * to null. bind has to run before the activity touches its view fields or expects its handlers to
 * fire.
 */
package cc.tting.tools.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.tting.tools.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null when the id is absent from source, and
        // the description string names what needed the view in that error.
        view = finder.findRequiredView(source, R.id.register_username, "field 'registerUsername', method 'onFocus', and method 'onTextChange'");
        target.registerUsername = finder.castView(view, R.id.register_username, "field 'registerUsername'");
        // The username and password fields get identical listeners, so LoginActivity.onFocus and
        // onTextChange must tell the two fields apart by view id or by reading both fields.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
          @Override public void onFocusChange(View p0, boolean p1) {
            target.onFocus(p0, p1);
          }
        });
        ((TextView) view).addTextChangedListener(new TextWatcher() {
          @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            target.onTextChange(p0, p1, p2, p3);
          }
          @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
          }
          @Override public void afterTextChanged(Editable p0) {
          }
        });
        view = finder.findRequiredView(source, R.id.username_error, "field 'usernameError'");
        target.usernameError = finder.castView(view, R.id.username_error, "field 'usernameError'");
        view = finder.findRequiredView(source, R.id.account_layout, "field 'accountLayout'");
        target.accountLayout = finder.castView(view, R.id.account_layout, "field 'accountLayout'");
        view = finder.findRequiredView(source, R.id.register_passwd_sure, "field 'registerPasswdSure', method 'onFocus', and method 'onTextChange'");
        target.registerPasswdSure = finder.castView(view, R.id.register_passwd_sure, "field 'registerPasswdSure'");
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
          @Override public void onFocusChange(View p0, boolean p1) {
            target.onFocus(p0, p1);
          }
        });
        ((TextView) view).addTextChangedListener(new TextWatcher() {
          @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            target.onTextChange(p0, p1, p2, p3);
          }
          @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
          }
          @Override public void afterTextChanged(Editable p0) {
          }
        });
        view = finder.findRequiredView(source, R.id.passwd_error, "field 'passwdError'");
        target.passwdError = finder.castView(view, R.id.passwd_error, "field 'passwdError'");
        view = finder.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'onClick'");
        target.loginButton = finder.castView(view, R.id.login_button, "field 'loginButton'");
        // ButterKnife's DebouncingOnClickListener drops clicks that come in too quickly after one
        // another, so a fast double tap on the login button cannot send two login requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    }

    /**
     * Only the fields are cleared; the listeners stay on the views, and each still holds the
     * target.
     */
    @Override public void unbind(T target) {
        target.registerUsername = null;
        target.usernameError = null;
        target.accountLayout = null;
        target.registerPasswdSure = null;
        target.passwdError = null;
        target.loginButton = null;
    }
}
