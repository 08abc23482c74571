/*
 * Binds the views of the fragment_add_user_data layout, whose root is a ScrollView, into typed
 * fields. These include nine number pickers, meter1 to meter9, and an included header wrapped in
 * its own InflateFrameTitleBinding. The inflate overloads create the layout and pass the root to
 * bind. bind resolves every view by ID in field order, wraps the header view in a nested binding
 * as soon as it is found, and only then calls the private constructor. The first view not found
 * stops binding with a NullPointerException that names that view's resource.
 */
package com.app.gayatriresidency.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.gayatriresidency.R;

/**
 * Each public field refers to a view inside the one root returned by getRoot. None is null once
 * the object exists, since bind is the only path to the constructor.
 */
public final class FragmentAddUserDataBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button addData;

    @NonNull
    public final Spinner addUserUsername;

    @NonNull
    public final ImageView cal;

    @NonNull
    public final TextView date;

    /**
     * Unlike the other fields, this is a nested binding rather than a view, so callers reach the
     * header's children through inflateHeader's own fields.
     */
    @NonNull
    public final InflateFrameTitleBinding inflateHeader;

    @NonNull
    public final TextView lblLastMonthReading;

    @NonNull
    public final LinearLayout llLastReadingData;

    /**
     * The nine pickers are separate fields with no shared array, so code that reads them must name
     * each of meter1 to meter9.
     */
    @NonNull
    public final NumberPicker meter1;

    @NonNull
    public final NumberPicker meter2;

    @NonNull
    public final NumberPicker meter3;

    @NonNull
    public final NumberPicker meter4;

    @NonNull
    public final NumberPicker meter5;

    @NonNull
    public final NumberPicker meter6;

    @NonNull
    public final NumberPicker meter7;

    @NonNull
    public final NumberPicker meter8;

    @NonNull
    public final NumberPicker meter9;

    @NonNull
    public final RelativeLayout rlNumPickert;

    @NonNull
    public final TextView sdate;

    @NonNull
    public final TextView titleWaterMeterReading;

    /**
     * Private. The parameters are positional and many share a type, so their order must match the
     * call at the end of bind. Swapping two NumberPicker arguments would still compile but tie
     * each field to the wrong picker.
     */
    private FragmentAddUserDataBinding(@NonNull ScrollView rootView, @NonNull Button addData,
            @NonNull Spinner addUserUsername, @NonNull ImageView cal, @NonNull TextView date,
            @NonNull InflateFrameTitleBinding inflateHeader, @NonNull TextView lblLastMonthReading,
            @NonNull LinearLayout llLastReadingData, @NonNull NumberPicker meter1,
            @NonNull NumberPicker meter2, @NonNull NumberPicker meter3, @NonNull NumberPicker meter4,
            @NonNull NumberPicker meter5, @NonNull NumberPicker meter6, @NonNull NumberPicker meter7,
            @NonNull NumberPicker meter8, @NonNull NumberPicker meter9,
            @NonNull RelativeLayout rlNumPickert, @NonNull TextView sdate,
            @NonNull TextView titleWaterMeterReading) {
        this.rootView = rootView;
        this.addData = addData;
        this.addUserUsername = addUserUsername;
        this.cal = cal;
        this.date = date;
        this.inflateHeader = inflateHeader;
        this.lblLastMonthReading = lblLastMonthReading;
        this.llLastReadingData = llLastReadingData;
        this.meter1 = meter1;
        this.meter2 = meter2;
        this.meter3 = meter3;
        this.meter4 = meter4;
        this.meter5 = meter5;
        this.meter6 = meter6;
        this.meter7 = meter7;
        this.meter8 = meter8;
        this.meter9 = meter9;
        this.rlNumPickert = rlNumPickert;
        this.sdate = sdate;
        this.titleWaterMeterReading = titleWaterMeterReading;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddUserDataBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and false: the root is inflated without a parent's layout parameters and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddUserDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater. The parent only supplies layout
        // parameters, and the addView below does the attaching, which requires parent to be
        // non-null.
        View root = inflater.inflate(R.layout.fragment_add_user_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddUserDataBinding bind(@NonNull View rootView) {
        // Each missing view breaks out of the block so its ID can be reported below.
        int id;
        missingId: {
            // Lookups are limited to rootView. IDs this layout shares with
            // fragment_add_water_tanker, such as add_data and date, therefore resolve only to
            // views within this root.
            id = R.id.add_data;
            Button addData = ViewBindings.findChildViewById(rootView, id);
            if (addData == null) {
                break missingId;
            }

            id = R.id.add_user_username;
            Spinner addUserUsername = ViewBindings.findChildViewById(rootView, id);
            if (addUserUsername == null) {
                break missingId;
            }

            id = R.id.cal;
            ImageView cal = ViewBindings.findChildViewById(rootView, id);
            if (cal == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.inflate_header;
            // Found as a plain View because it is an included layout; its presence is the only
            // check made here.
            View inflateHeader = ViewBindings.findChildViewById(rootView, id);
            if (inflateHeader == null) {
                break missingId;
            }
            // Wrapping happens right after the header is found and before the later lookups. Any
            // failure raised inside InflateFrameTitleBinding.bind therefore comes ahead of the
            // checks for lblLastMonthReading and the views after it.
            InflateFrameTitleBinding binding_inflateHeader = InflateFrameTitleBinding.bind(inflateHeader);

            id = R.id.lblLastMonthReading;
            TextView lblLastMonthReading = ViewBindings.findChildViewById(rootView, id);
            if (lblLastMonthReading == null) {
                break missingId;
            }

            id = R.id.ll_last_reading_data;
            LinearLayout llLastReadingData = ViewBindings.findChildViewById(rootView, id);
            if (llLastReadingData == null) {
                break missingId;
            }

            // Picker lookups run from meter1 through meter9 in order. If only meter4 is missing,
            // meter1 to meter3 are found, id is left at R.id.meter4, and the message names that
            // entry.
            id = R.id.meter1;
            NumberPicker meter1 = ViewBindings.findChildViewById(rootView, id);
            if (meter1 == null) {
                break missingId;
            }

            id = R.id.meter2;
            NumberPicker meter2 = ViewBindings.findChildViewById(rootView, id);
            if (meter2 == null) {
                break missingId;
            }

            id = R.id.meter3;
            NumberPicker meter3 = ViewBindings.findChildViewById(rootView, id);
            if (meter3 == null) {
                break missingId;
            }

            id = R.id.meter4;
            NumberPicker meter4 = ViewBindings.findChildViewById(rootView, id);
            if (meter4 == null) {
                break missingId;
            }

            id = R.id.meter5;
            NumberPicker meter5 = ViewBindings.findChildViewById(rootView, id);
            if (meter5 == null) {
                break missingId;
            }

            id = R.id.meter6;
            NumberPicker meter6 = ViewBindings.findChildViewById(rootView, id);
            if (meter6 == null) {
                break missingId;
            }

            id = R.id.meter7;
            NumberPicker meter7 = ViewBindings.findChildViewById(rootView, id);
            if (meter7 == null) {
                break missingId;
            }

            id = R.id.meter8;
            NumberPicker meter8 = ViewBindings.findChildViewById(rootView, id);
            if (meter8 == null) {
                break missingId;
            }

            id = R.id.meter9;
            NumberPicker meter9 = ViewBindings.findChildViewById(rootView, id);
            if (meter9 == null) {
                break missingId;
            }

            id = R.id.rl_num_pickert;
            RelativeLayout rlNumPickert = ViewBindings.findChildViewById(rootView, id);
            if (rlNumPickert == null) {
                break missingId;
            }

            id = R.id.sdate;
            TextView sdate = ViewBindings.findChildViewById(rootView, id);
            if (sdate == null) {
                break missingId;
            }

            id = R.id.title_water_meter_reading;
            TextView titleWaterMeterReading = ViewBindings.findChildViewById(rootView, id);
            if (titleWaterMeterReading == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeeded, the header included. The cast
            // throws ClassCastException unless the root is a ScrollView.
            return new FragmentAddUserDataBinding((ScrollView) rootView, addData, addUserUsername,
                    cal, date, binding_inflateHeader, lblLastMonthReading, llLastReadingData,
                    meter1, meter2, meter3, meter4, meter5, meter6, meter7, meter8, meter9,
                    rlNumPickert, sdate, titleWaterMeterReading);
        }
        // id still holds the ID of the first view not found, which getResourceName turns into a
        // package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
