/*
 * Wraps the statement screen's layout, R.layout.fragment_generate_statement. inflate creates the
 * views, optionally adds them to a parent, and passes the root to bind. bind finds every required
 * child by id and builds one instance that holds them as public final fields; callers use those
 * fields directly and call getRoot for the view to show. The header section is held as a nested
 * InflateFrameTitleBinding, so its two text views are reached through inflateHeader. A missing
 * child stops construction with a NullPointerException naming that id, so no returned instance
 * ever has a null field.
 */
package com.app.gayatriresidency.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.gayatriresidency.R;

public final class FragmentGenerateStatementBinding implements ViewBinding {
    /**
     * Top view of the layout, kept private and exposed only through getRoot; it is a LinearLayout
     * because bind casts the root to that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnGenerateStmt;

    /**
     * A nested binding for the included header rather than a plain view; bind builds it from the
     * child with id inflate_header.
     */
    @NonNull
    public final InflateFrameTitleBinding inflateHeader;

    @NonNull
    public final TextView lblAddNew;

    @NonNull
    public final TextView lblDetails;

    @NonNull
    public final TextView lblExport;

    @NonNull
    public final LinearLayout llDate;

    @NonNull
    public final LinearLayout llStatements;

    @NonNull
    public final Spinner month;

    @NonNull
    public final RelativeLayout rlAdd;

    @NonNull
    public final Spinner spinFlat;

    @NonNull
    public final Spinner year;

    /**
     * Private, so instances exist only through bind, which has already checked every argument for
     * null.
     */
    private FragmentGenerateStatementBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnGenerateStmt, @NonNull InflateFrameTitleBinding inflateHeader,
            @NonNull TextView lblAddNew, @NonNull TextView lblDetails, @NonNull TextView lblExport,
            @NonNull LinearLayout llDate, @NonNull LinearLayout llStatements,
            @NonNull Spinner month, @NonNull RelativeLayout rlAdd, @NonNull Spinner spinFlat,
            @NonNull Spinner year) {
        this.rootView = rootView;
        this.btnGenerateStmt = btnGenerateStmt;
        this.inflateHeader = inflateHeader;
        this.lblAddNew = lblAddNew;
        this.lblDetails = lblDetails;
        this.lblExport = lblExport;
        this.llDate = llDate;
        this.llStatements = llStatements;
        this.month = month;
        this.rlAdd = rlAdd;
        this.spinFlat = spinFlat;
        this.year = year;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent layout parameters and stays detached
     * until the caller adds getRoot() somewhere.
     */
    @NonNull
    public static FragmentGenerateStatementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach; attaching is done afterwards by hand, so the view
     * passed to bind is the layout's own root rather than the parent. A given parent still
     * supplies the layout parameters. With attachToParent true, a null parent makes addView throw
     * a NullPointerException.
     */
    @NonNull
    public static FragmentGenerateStatementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_generate_statement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGenerateStatementBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its id into id first, so a break out of this block leaves id holding
        // the first view that was not found; views after it are not checked.
        missingId: {
            id = R.id.btn_generate_stmt;
            Button btnGenerateStmt = ViewBindings.findChildViewById(rootView, id);
            if (btnGenerateStmt == null) {
                break missingId;
            }
            id = R.id.inflate_header;
            View inflateHeader = ViewBindings.findChildViewById(rootView, id);
            if (inflateHeader == null) {
                break missingId;
            }
            // If the header lacks lblTitle or txt_back, this nested bind throws with that id
            // before lblAddNew is looked up.
            InflateFrameTitleBinding binding_inflateHeader = InflateFrameTitleBinding.bind(inflateHeader);
            id = R.id.lblAddNew;
            TextView lblAddNew = ViewBindings.findChildViewById(rootView, id);
            if (lblAddNew == null) {
                break missingId;
            }
            id = R.id.lblDetails;
            TextView lblDetails = ViewBindings.findChildViewById(rootView, id);
            if (lblDetails == null) {
                break missingId;
            }
            id = R.id.lblExport;
            TextView lblExport = ViewBindings.findChildViewById(rootView, id);
            if (lblExport == null) {
                break missingId;
            }
            id = R.id.ll_date;
            LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
            if (llDate == null) {
                break missingId;
            }
            id = R.id.ll_statements;
            LinearLayout llStatements = ViewBindings.findChildViewById(rootView, id);
            if (llStatements == null) {
                break missingId;
            }
            id = R.id.month;
            Spinner month = ViewBindings.findChildViewById(rootView, id);
            if (month == null) {
                break missingId;
            }
            id = R.id.rlAdd;
            RelativeLayout rlAdd = ViewBindings.findChildViewById(rootView, id);
            if (rlAdd == null) {
                break missingId;
            }
            id = R.id.spin_flat;
            Spinner spinFlat = ViewBindings.findChildViewById(rootView, id);
            if (spinFlat == null) {
                break missingId;
            }
            id = R.id.year;
            Spinner year = ViewBindings.findChildViewById(rootView, id);
            if (year == null) {
                break missingId;
            }
            // Reached only when all eleven lookups succeeded; the cast throws ClassCastException
            // if the root is not a LinearLayout.
            return new FragmentGenerateStatementBinding((LinearLayout) rootView, btnGenerateStmt,
                    binding_inflateHeader, lblAddNew, lblDetails, lblExport, llDate, llStatements,
                    month, rlAdd, spinFlat, year);
        }
        // getResourceName turns the numeric id into the package:type/entry form, so a missing year
        // spinner gives a message ending in id/year.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
