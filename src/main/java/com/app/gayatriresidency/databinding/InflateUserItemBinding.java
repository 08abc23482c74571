/*
 * Binds R.layout.inflate_user_item, a LinearLayout row of text views and two nested LinearLayouts.
 * inflate creates the views and passes the root to bind, which finds ten children by id in a fixed
 * order and stores them as public final fields; getRoot returns the row's top view. bind throws a
 * NullPointerException naming the first absent id, so every field of a returned instance is
 * non-null.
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

public final class InflateUserItemBinding implements ViewBinding {
    /**
     * Top view of the row, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView lblAmountLeftAfterDeduction;

    @NonNull
    public final TextView lblBalance;

    @NonNull
    public final TextView lblEmail;

    @NonNull
    public final TextView lblFlatNo;

    @NonNull
    public final TextView lblName;

    @NonNull
    public final TextView lblPhone;

    /**
     * This field and llPhone are LinearLayout containers; the other view fields are TextViews.
     */
    @NonNull
    public final LinearLayout llFlat;

    @NonNull
    public final LinearLayout llPhone;

    @NonNull
    public final TextView titleEmail;

    @NonNull
    public final TextView titleName;

    /**
     * Reachable only from bind, after each argument has been found.
     */
    private InflateUserItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView lblAmountLeftAfterDeduction, @NonNull TextView lblBalance,
            @NonNull TextView lblEmail, @NonNull TextView lblFlatNo, @NonNull TextView lblName,
            @NonNull TextView lblPhone, @NonNull LinearLayout llFlat,
            @NonNull LinearLayout llPhone, @NonNull TextView titleEmail,
            @NonNull TextView titleName) {
        this.rootView = rootView;
        this.lblAmountLeftAfterDeduction = lblAmountLeftAfterDeduction;
        this.lblBalance = lblBalance;
        this.lblEmail = lblEmail;
        this.lblFlatNo = lblFlatNo;
        this.lblName = lblName;
        this.lblPhone = lblPhone;
        this.llFlat = llFlat;
        this.llPhone = llPhone;
        this.titleEmail = titleEmail;
        this.titleName = titleName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the row gets default layout parameters and is not attached
     * anywhere.
     */
    @NonNull
    public static InflateUserItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InflateUserItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never left to the inflater, so root is the row itself; the parent, if
        // given, still decides its layout parameters. attachToParent true needs a non-null parent,
        // since addView is called on it.
        View root = inflater.inflate(R.layout.inflate_user_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InflateUserItemBinding bind(@NonNull View rootView) {
        int id;
        // Each step records its id before the lookup. The first null result breaks out with id
        // still set to that view, and no later view is checked. If ll_phone is missing, for
        // instance, the six text views before it are found, the check for ll_phone fails, and the
        // message reports ll_phone.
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
            id = R.id.lblEmail;
            TextView lblEmail = ViewBindings.findChildViewById(rootView, id);
            if (lblEmail == null) {
                break missingId;
            }
            id = R.id.lblFlatNo;
            TextView lblFlatNo = ViewBindings.findChildViewById(rootView, id);
            if (lblFlatNo == null) {
                break missingId;
            }
            id = R.id.lblName;
            TextView lblName = ViewBindings.findChildViewById(rootView, id);
            if (lblName == null) {
                break missingId;
            }
            id = R.id.lblPhone;
            TextView lblPhone = ViewBindings.findChildViewById(rootView, id);
            if (lblPhone == null) {
                break missingId;
            }
            id = R.id.ll_flat;
            LinearLayout llFlat = ViewBindings.findChildViewById(rootView, id);
            if (llFlat == null) {
                break missingId;
            }
            id = R.id.ll_phone;
            LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
            if (llPhone == null) {
                break missingId;
            }
            id = R.id.titleEmail;
            TextView titleEmail = ViewBindings.findChildViewById(rootView, id);
            if (titleEmail == null) {
                break missingId;
            }
            id = R.id.titleName;
            TextView titleName = ViewBindings.findChildViewById(rootView, id);
            if (titleName == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the row's root is not a LinearLayout.
            return new InflateUserItemBinding((LinearLayout) rootView, lblAmountLeftAfterDeduction,
                    lblBalance, lblEmail, lblFlatNo, lblName, lblPhone, llFlat, llPhone,
                    titleEmail, titleName);
        }
        // getResourceName converts the int id into a package:type/entry string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
