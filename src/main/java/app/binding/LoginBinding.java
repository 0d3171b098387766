/*
 * Holds typed references to the login layout views under a LinearLayout root. These are phone and
 * password EditTexts, an ImageView toggle, a CheckBox, a Button and two TextViews. inflate builds
 * the layout unattached, adds it to the parent only when attachToParent is true, and passes the
 * root to bind. bind looks up all seven children in field order. It returns the binding only when
 * every one is found, and otherwise throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for login: phone and password inputs, the password toggle, remember check, login button
 * and the two link texts.
 */
public final class LoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final ImageView passwordToggle;

  @NonNull
  public final CheckBox rememberCheck;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView registerText;

  public LoginBinding(@NonNull LinearLayout rootView, @NonNull EditText phoneInput,
      @NonNull EditText passwordInput, @NonNull ImageView passwordToggle,
      @NonNull CheckBox rememberCheck, @NonNull Button loginButton, @NonNull TextView agreementText,
      @NonNull TextView registerText) {
    this.rootView = rootView;
    this.phoneInput = phoneInput;
    this.passwordInput = passwordInput;
    this.passwordToggle = passwordToggle;
    this.rememberCheck = rememberCheck;
    this.loginButton = loginButton;
    this.agreementText = agreementText;
    this.registerText = registerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the login root itself. It is then added by hand, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the failing child. If the
    // first five are found but agreement_text is not, the message names agreement_text and
    // register_text is never searched.
    missingId: {
      id = R.id.phone_input;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.password_input;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.password_toggle;
      // The generic lookup casts to ImageView at this assignment, so a view with this id of
      // another type throws ClassCastException rather than breaking out.
      ImageView passwordToggle = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggle == null) {
        break missingId;
      }

      id = R.id.remember_check;
      CheckBox rememberCheck = ViewBindings.findChildViewById(rootView, id);
      if (rememberCheck == null) {
        break missingId;
      }

      id = R.id.login_button;
      // Button extends TextView, so a plain TextView carrying this id would fail the cast here.
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.agreement_text;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.register_text;
      TextView registerText = ViewBindings.findChildViewById(rootView, id);
      if (registerText == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException.
      return new LoginBinding((LinearLayout) rootView, phoneInput, passwordInput, passwordToggle,
          rememberCheck, loginButton, agreementText, registerText);
    }
    // getResourceName turns the failing numeric id into its readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
