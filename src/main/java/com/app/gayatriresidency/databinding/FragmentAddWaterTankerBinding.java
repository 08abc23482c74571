/*
 * Binds the views of the fragment_add_water_tanker layout, under a ScrollView root, into typed
 * fields, one of which is an included header wrapped in its own InflateFrameTitleBinding. Either
 * inflate overload creates the layout and delegates to bind. bind resolves each view by ID in
 * field order, builds the nested header binding as soon as the header is found, and then
 * constructs the object. The first view not found ends binding with a NullPointerException naming
 * its resource.
 */
package com.app.gayatriresidency.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Many field names and IDs match FragmentAddUserDataBinding, but the two bindings share no state;
 * each instance refers only to views within its own root.
 */
public final class FragmentAddWaterTankerBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button addData;

    @NonNull
    public final Spinner addUserUsername;

    @NonNull
    public final ImageView cal;

    @NonNull
    public final ImageView calTime;

    @NonNull
    public final TextView date;

    @NonNull
    public final InflateFrameTitleBinding inflateHeader;

    @NonNull
    public final TextView lblLastMonthReading;

    @NonNull
    public final LinearLayout llLastReadingData;

    @NonNull
    public final RelativeLayout rlDate;

    @NonNull
    public final TextView sdate;

    @NonNull
    public final TextView stime;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView titleWaterMeterReading;

    /**
     * Private. Six parameters are TextViews, so a swapped pair would still compile yet tie fields
     * such as stime and time to each other's views. The order must match the call at the end of
     * bind.
     */
    private FragmentAddWaterTankerBinding(@NonNull ScrollView rootView, @NonNull Button addData,
            @NonNull Spinner addUserUsername, @NonNull ImageView cal, @NonNull ImageView calTime,
            @NonNull TextView date, @NonNull InflateFrameTitleBinding inflateHeader,
            @NonNull TextView lblLastMonthReading, @NonNull LinearLayout llLastReadingData,
            @NonNull RelativeLayout rlDate, @NonNull TextView sdate, @NonNull TextView stime,
            @NonNull TextView time, @NonNull TextView titleWaterMeterReading) {
        this.rootView = rootView;
        this.addData = addData;
        this.addUserUsername = addUserUsername;
        this.cal = cal;
        this.calTime = calTime;
        this.date = date;
        this.inflateHeader = inflateHeader;
        this.lblLastMonthReading = lblLastMonthReading;
        this.llLastReadingData = llLastReadingData;
        this.rlDate = rlDate;
        this.sdate = sdate;
        this.stime = stime;
        this.time = time;
        this.titleWaterMeterReading = titleWaterMeterReading;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddWaterTankerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no container's layout parameters apply and the root stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddWaterTankerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always receives false, and a non-null parent only shapes layout parameters.
        // When attachToParent is true, the addView below attaches the root, which needs parent to
        // be non-null.
        View root = inflater.inflate(R.layout.fragment_add_water_tanker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddWaterTankerBinding bind(@NonNull View rootView) {
        // Each missing view breaks out of the block so its ID can be reported below.
        int id;
        missingId: {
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

            // Checked right after cal. If cal is present but cal_time is absent, id is
            // R.id.cal_time, and date and the later views are never looked up.
            id = R.id.cal_time;
            ImageView calTime = ViewBindings.findChildViewById(rootView, id);
            if (calTime == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.inflate_header;
            // The included header is fetched as a plain View; only its presence is checked before
            // it is wrapped.
            View inflateHeader = ViewBindings.findChildViewById(rootView, id);
            if (inflateHeader == null) {
                break missingId;
            }
            // Built immediately, so anything InflateFrameTitleBinding.bind throws surfaces before
            // the lookups from lblLastMonthReading onward.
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

            id = R.id.rl_date;
            RelativeLayout rlDate = ViewBindings.findChildViewById(rootView, id);
            if (rlDate == null) {
                break missingId;
            }

            id = R.id.sdate;
            TextView sdate = ViewBindings.findChildViewById(rootView, id);
            if (sdate == null) {
                break missingId;
            }

            id = R.id.stime;
            TextView stime = ViewBindings.findChildViewById(rootView, id);
            if (stime == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.title_water_meter_reading;
            TextView titleWaterMeterReading = ViewBindings.findChildViewById(rootView, id);
            if (titleWaterMeterReading == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeed. The cast throws ClassCastException
            // unless the root is a ScrollView.
            return new FragmentAddWaterTankerBinding((ScrollView) rootView, addData, addUserUsername,
                    cal, calTime, date, binding_inflateHeader, lblLastMonthReading,
                    llLastReadingData, rlDate, sdate, stime, time, titleWaterMeterReading);
        }
        // Converts the ID left in id to its package:type/entry resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
