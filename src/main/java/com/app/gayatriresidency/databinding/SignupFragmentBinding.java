/*
 * Binds R.layout.signup_fragment, a ConstraintLayout form of buttons, text fields and a radio
 * group. inflate creates the views and passes the root to bind. bind looks up twelve children by
 * id in a fixed order and returns an instance whose public final fields give direct access to each
 * one; getRoot gives the view to show. The first child not found makes bind throw a
 * NullPointerException naming that id, so no field of a returned instance is null.
 */
package com.app.gayatriresidency.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.gayatriresidency.R;

public final class SignupFragmentBinding implements ViewBinding {
    /**
     * Top view; getRoot returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnSignin;

    @NonNull
    public final Button btnSignup;

    @NonNull
    public final EditText etConfirmPassword;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final EditText etFirstName;

    @NonNull
    public final EditText etFlatNo;

    @NonNull
    public final EditText etLastName;

    @NonNull
    public final EditText etMobileNumber;

    @NonNull
    public final EditText etPassword;

    /**
     * Held alongside its two radio buttons, which are also bound as separate fields.
     */
    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RadioButton rbOwner;

    @NonNull
    public final RadioButton rbTenent;

    /**
     * Private, so every instance comes from bind with all views already found.
     */
    private SignupFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSignin,
            @NonNull Button btnSignup, @NonNull EditText etConfirmPassword,
            @NonNull EditText etEmail, @NonNull EditText etFirstName, @NonNull EditText etFlatNo,
            @NonNull EditText etLastName, @NonNull EditText etMobileNumber,
            @NonNull EditText etPassword, @NonNull RadioGroup radioGroup,
            @NonNull RadioButton rbOwner, @NonNull RadioButton rbTenent) {
        this.rootView = rootView;
        this.btnSignin = btnSignin;
        this.btnSignup = btnSignup;
        this.etConfirmPassword = etConfirmPassword;
        this.etEmail = etEmail;
        this.etFirstName = etFirstName;
        this.etFlatNo = etFlatNo;
        this.etLastName = etLastName;
        this.etMobileNumber = etMobileNumber;
        this.etPassword = etPassword;
        this.radioGroup = radioGroup;
        this.rbOwner = rbOwner;
        this.rbTenent = rbTenent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the root gets default layout parameters and is left detached.
     */
    @NonNull
    public static SignupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SignupFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflation so that root stays the form's own top view. A
        // given parent still provides layout parameters, and attachToParent true with a null
        // parent fails at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.signup_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SignupFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Every failing check breaks to the shared error path with id still set to the view just
        // looked up. Ids are checked in the order listed, so if both et_flat_no and rbOwner were
        // missing, only et_flat_no would be reported.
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
            id = R.id.et_confirm_password;
            EditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (etConfirmPassword == null) {
                break missingId;
            }
            id = R.id.et_email;
            EditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }
            id = R.id.et_first_name;
            EditText etFirstName = ViewBindings.findChildViewById(rootView, id);
            if (etFirstName == null) {
                break missingId;
            }
            id = R.id.et_flat_no;
            EditText etFlatNo = ViewBindings.findChildViewById(rootView, id);
            if (etFlatNo == null) {
                break missingId;
            }
            id = R.id.et_last_name;
            EditText etLastName = ViewBindings.findChildViewById(rootView, id);
            if (etLastName == null) {
                break missingId;
            }
            id = R.id.et_mobile_number;
            EditText etMobileNumber = ViewBindings.findChildViewById(rootView, id);
            if (etMobileNumber == null) {
                break missingId;
            }
            id = R.id.et_password;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }
            id = R.id.radioGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }
            // The radio buttons are looked up from rootView like every other view, not through
            // radioGroup.
            id = R.id.rbOwner;
            RadioButton rbOwner = ViewBindings.findChildViewById(rootView, id);
            if (rbOwner == null) {
                break missingId;
            }
            id = R.id.rbTenent;
            RadioButton rbTenent = ViewBindings.findChildViewById(rootView, id);
            if (rbTenent == null) {
                break missingId;
            }
            // The cast throws ClassCastException unless the layout's root is a ConstraintLayout.
            return new SignupFragmentBinding((ConstraintLayout) rootView, btnSignin, btnSignup,
                    etConfirmPassword, etEmail, etFirstName, etFlatNo, etLastName, etMobileNumber,
                    etPassword, radioGroup, rbOwner, rbTenent);
        }
        // getResourceName turns the int id into a package:type/entry name, so a missing rbTenent
        // gives a message ending in id/rbTenent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
