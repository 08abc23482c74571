/*
 * Binds R.layout.signin_fragment, a ConstraintLayout with two buttons and two EditTexts. inflate
 * creates the views and passes the root to bind, which finds btn_signin, btn_signup, et_email and
 * et_password in that order and returns an instance holding them. The first one missing stops bind
 * with a NullPointerException naming its id.
 */
package com.app.gayatriresidency.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.gayatriresidency.R;

public final class SigninFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnSignin;

    @NonNull
    public final Button btnSignup;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final EditText etPassword;

    /**
     * Private; bind supplies views it has already checked.
     */
    private SigninFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSignin,
            @NonNull Button btnSignup, @NonNull EditText etEmail, @NonNull EditText etPassword) {
        this.rootView = rootView;
        this.btnSignin = btnSignin;
        this.btnSignup = btnSignup;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SigninFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SigninFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so bind receives the layout's own root; attaching then
        // happens by hand, and attachToParent true with a null parent throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.signin_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SigninFragmentBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup so that, on a break, it names the first view not found.
        // For example, if et_email is absent, both buttons were found and the message reports
        // et_email.
        missingId: {
            id = R.id.btn_signin;
            Button btnSignin = ViewBindings.findChildViewById(rootView, id);
            if (btnSignin == null) {
                break missingId;
            }
            id = R.id.btn_signup;
            Button btnSignup = ViewBindings.findChildViewById(rootView, id);
            if (btnSignup == null) {
                break missingId;
            }
            id = R.id.et_email;
            EditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }
            id = R.id.et_password;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new SigninFragmentBinding((ConstraintLayout) rootView, btnSignin, btnSignup,
                    etEmail, etPassword);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
