/*
 * Binds the views of the dashboard_fragment layout into one object, so callers reach each button
 * and label through a typed field instead of repeated ID lookups. Either inflate overload builds
 * the layout and hands its root to bind. bind finds every required child by ID in a fixed order
 * and then calls the private constructor. bind can also be called directly on a root that is
 * already inflated. All fields are final and point into that one root, so a new binding is needed
 * whenever the layout is inflated again.
 */
package com.app.gayatriresidency.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.gayatriresidency.R;

/**
 * Holds one reference per required view. The root is private and reached only through getRoot,
 * typed as ConstraintLayout because bind casts the root to that class.
 */
public final class DashboardFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnAddUser;

    @NonNull
    public final Button btnAddUserData;

    @NonNull
    public final Button btnBillDetails;

    @NonNull
    public final Button btnChangePassword;

    @NonNull
    public final Button btnGenerateStmt;

    @NonNull
    public final Button btnLogout;

    @NonNull
    public final Button btnMaintainanceDetails;

    @NonNull
    public final Button btnShowApartmentDetails;

    @NonNull
    public final Button btnTankerDetails;

    @NonNull
    public final TextView lblDetails;

    @NonNull
    public final TextView lblHeader;

    /**
     * Private, so instances come only from bind, which has already checked that no argument is
     * null.
     */
    private DashboardFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAddUser,
            @NonNull Button btnAddUserData, @NonNull Button btnBillDetails, @NonNull Button btnChangePassword,
            @NonNull Button btnGenerateStmt, @NonNull Button btnLogout, @NonNull Button btnMaintainanceDetails,
            @NonNull Button btnShowApartmentDetails, @NonNull Button btnTankerDetails,
            @NonNull TextView lblDetails, @NonNull TextView lblHeader) {
        this.rootView = rootView;
        this.btnAddUser = btnAddUser;
        this.btnAddUserData = btnAddUserData;
        this.btnBillDetails = btnBillDetails;
        this.btnChangePassword = btnChangePassword;
        this.btnGenerateStmt = btnGenerateStmt;
        this.btnLogout = btnLogout;
        this.btnMaintainanceDetails = btnMaintainanceDetails;
        this.btnShowApartmentDetails = btnShowApartmentDetails;
        this.btnTankerDetails = btnTankerDetails;
        this.lblDetails = lblDetails;
        this.lblHeader = lblHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is inflated without a parent's layout
        // parameters and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DashboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true. A given
        // parent is used only to resolve layout parameters, and attaching is done by hand on the
        // next lines.
        View root = inflater.inflate(R.layout.dashboard_fragment, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DashboardFragmentBinding bind(@NonNull View rootView) {
        // Each missing view breaks out of the block so its ID can be reported below.
        int id;
        missingId: {
            // Lookups run in field order, and the first view not found ends the block with id
            // still holding its ID. For example, if btn_logout is absent, the five buttons before
            // it are found, the block exits with id equal to R.id.btn_logout, and the later
            // lookups never run.
            id = R.id.btn_add_user;
            Button btnAddUser = ViewBindings.findChildViewById(rootView, id);
            if (btnAddUser == null) {
                break missingId;
            }

            id = R.id.btn_add_user_data;
            Button btnAddUserData = ViewBindings.findChildViewById(rootView, id);
            if (btnAddUserData == null) {
                break missingId;
            }

            id = R.id.btn_bill_details;
            Button btnBillDetails = ViewBindings.findChildViewById(rootView, id);
            if (btnBillDetails == null) {
                break missingId;
            }

            id = R.id.btn_change_password;
            Button btnChangePassword = ViewBindings.findChildViewById(rootView, id);
            if (btnChangePassword == null) {
                break missingId;
            }

            id = R.id.btn_generate_stmt;
            Button btnGenerateStmt = ViewBindings.findChildViewById(rootView, id);
            if (btnGenerateStmt == null) {
                break missingId;
            }

            id = R.id.btn_logout;
            Button btnLogout = ViewBindings.findChildViewById(rootView, id);
            if (btnLogout == null) {
                break missingId;
            }

            id = R.id.btn_maintainance_details;
            Button btnMaintainanceDetails = ViewBindings.findChildViewById(rootView, id);
            if (btnMaintainanceDetails == null) {
                break missingId;
            }

            id = R.id.btn_show_apartment_details;
            Button btnShowApartmentDetails = ViewBindings.findChildViewById(rootView, id);
            if (btnShowApartmentDetails == null) {
                break missingId;
            }

            id = R.id.btn_tanker_details;
            Button btnTankerDetails = ViewBindings.findChildViewById(rootView, id);
            if (btnTankerDetails == null) {
                break missingId;
            }

            id = R.id.lblDetails;
            TextView lblDetails = ViewBindings.findChildViewById(rootView, id);
            if (lblDetails == null) {
                break missingId;
            }

            id = R.id.lblHeader;
            TextView lblHeader = ViewBindings.findChildViewById(rootView, id);
            if (lblHeader == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded. The cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new DashboardFragmentBinding((ConstraintLayout) rootView, btnAddUser,
                    btnAddUserData, btnBillDetails, btnChangePassword, btnGenerateStmt, btnLogout,
                    btnMaintainanceDetails, btnShowApartmentDetails, btnTankerDetails, lblDetails,
                    lblHeader);
        }
        // getResourceName turns the numeric ID into a readable package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
