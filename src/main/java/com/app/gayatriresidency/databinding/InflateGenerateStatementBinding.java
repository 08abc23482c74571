/*
 * Binds R.layout.inflate_generate_statement, a LinearLayout that holds nine text views and one
 * LinearLayout. inflate creates the views and passes the root to bind. bind looks up each child by
 * id in a fixed order and returns an instance whose public final fields give direct access to
 * them; getRoot returns the top view to be shown or added to a list. Any absent child makes bind
 * throw a NullPointerException naming its id, so a returned instance never holds null.
 */
package com.app.gayatriresidency.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.gayatriresidency.R;

public final class InflateGenerateStatementBinding implements ViewBinding {
    /**
     * Root of the inflated layout; getRoot returns it, and it never changes after construction.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView lblAmountLeftAfterDeduction;

    @NonNull
    public final TextView lblBalance;

    @NonNull
    public final TextView lblCost;

    @NonNull
    public final TextView lblCostPerLiter;

    @NonNull
    public final TextView lblFrom;

    @NonNull
    public final TextView lblHouseNumber;

    @NonNull
    public final TextView lblTo;

    @NonNull
    public final TextView lblUnitsConsumed;

    @NonNull
    public final TextView lblWaterMeterNumber;

    /**
     * A container view, unlike the other fields, which are all TextViews.
     */
    @NonNull
    public final LinearLayout llWaterMeterNo;

    /**
     * Private; bind is the only caller and passes views it has already found.
     */
    private InflateGenerateStatementBinding(@NonNull LinearLayout rootView,
            @NonNull TextView lblAmountLeftAfterDeduction, @NonNull TextView lblBalance,
            @NonNull TextView lblCost, @NonNull TextView lblCostPerLiter, @NonNull TextView lblFrom,
            @NonNull TextView lblHouseNumber, @NonNull TextView lblTo,
            @NonNull TextView lblUnitsConsumed, @NonNull TextView lblWaterMeterNumber,
            @NonNull LinearLayout llWaterMeterNo) {
        this.rootView = rootView;
        this.lblAmountLeftAfterDeduction = lblAmountLeftAfterDeduction;
        this.lblBalance = lblBalance;
        this.lblCost = lblCost;
        this.lblCostPerLiter = lblCostPerLiter;
        this.lblFrom = lblFrom;
        this.lblHouseNumber = lblHouseNumber;
        this.lblTo = lblTo;
        this.lblUnitsConsumed = lblUnitsConsumed;
        this.lblWaterMeterNumber = lblWaterMeterNumber;
        this.llWaterMeterNo = llWaterMeterNo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root is laid out with default parameters until the caller adds it
     * somewhere.
     */
    @NonNull
    public static InflateGenerateStatementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InflateGenerateStatementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the layout's own root; with a non-null parent
        // the inflater still uses it for the root's layout parameters. attachToParent true with a
        // null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.inflate_generate_statement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InflateGenerateStatementBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup jump to one shared error path. id always
        // holds the id of the lookup that just ran, so after a break it names the missing view.
        // For example, if lblTo is absent, the checks stop after lblFrom and lblHouseNumber have
        // succeeded, and id is R.id.lblTo.
        missingId: {
            id = R.id.lblAmountLeftAfterDeduction;
            TextView lblAmountLeftAfterDeduction = ViewBindings.findChildViewById(rootView, id);
            if (lblAmountLeftAfterDeduction == null) {
                break missingId;
            }
            id = R.id.lblBalance;
            TextView lblBalance = ViewBindings.findChildViewById(rootView, id);
            if (lblBalance == null) {
                break missingId;
            }
            id = R.id.lblCost;
            TextView lblCost = ViewBindings.findChildViewById(rootView, id);
            if (lblCost == null) {
                break missingId;
            }
            id = R.id.lblCostPerLiter;
            TextView lblCostPerLiter = ViewBindings.findChildViewById(rootView, id);
            if (lblCostPerLiter == null) {
                break missingId;
            }
            id = R.id.lblFrom;
            TextView lblFrom = ViewBindings.findChildViewById(rootView, id);
            if (lblFrom == null) {
                break missingId;
            }
            id = R.id.lblHouseNumber;
            TextView lblHouseNumber = ViewBindings.findChildViewById(rootView, id);
            if (lblHouseNumber == null) {
                break missingId;
            }
            id = R.id.lblTo;
            TextView lblTo = ViewBindings.findChildViewById(rootView, id);
            if (lblTo == null) {
                break missingId;
            }
            id = R.id.lblUnitsConsumed;
            TextView lblUnitsConsumed = ViewBindings.findChildViewById(rootView, id);
            if (lblUnitsConsumed == null) {
                break missingId;
            }
            id = R.id.lblWaterMeterNumber;
            TextView lblWaterMeterNumber = ViewBindings.findChildViewById(rootView, id);
            if (lblWaterMeterNumber == null) {
                break missingId;
            }
            id = R.id.ll_water_meter_no;
            LinearLayout llWaterMeterNo = ViewBindings.findChildViewById(rootView, id);
            if (llWaterMeterNo == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a LinearLayout; any other type throws
            // ClassCastException.
            return new InflateGenerateStatementBinding((LinearLayout) rootView,
                    lblAmountLeftAfterDeduction, lblBalance, lblCost, lblCostPerLiter, lblFrom,
                    lblHouseNumber, lblTo, lblUnitsConsumed, lblWaterMeterNumber, llWaterMeterNo);
        }
        // The resource name, in package:type/entry form, makes the message readable, for example
        // ending in id/lblTo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
