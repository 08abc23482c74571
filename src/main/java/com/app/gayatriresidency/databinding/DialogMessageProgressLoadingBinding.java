/*
 * Binds the two views of the dialog_message_progress_loading layout, a title label and a progress
 * bar, under a FrameLayout root. The inflate overloads build the layout and delegate to bind,
 * which checks that both children exist before building the binding. A missing one is reported by
 * resource name through a NullPointerException.
 */
package com.app.gayatriresidency.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.gayatriresidency.R;

public final class DialogMessageProgressLoadingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView lblTitle;

    @NonNull
    public final ProgressBar prgLoading;

    private DialogMessageProgressLoadingBinding(@NonNull FrameLayout rootView,
            @NonNull TextView lblTitle, @NonNull ProgressBar prgLoading) {
        this.rootView = rootView;
        this.lblTitle = lblTitle;
        this.prgLoading = prgLoading;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMessageProgressLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMessageProgressLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the parent only supplies layout parameters. When attachToParent
        // is true, the parent must be non-null for addView.
        View root = inflater.inflate(R.layout.dialog_message_progress_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMessageProgressLoadingBinding bind(@NonNull View rootView) {
        // Each missing view breaks out of the block so its ID can be reported below.
        int id;
        missingId: {
            // lblTitle is checked before prgLoading, so if both are absent the message names
            // lblTitle.
            id = R.id.lblTitle;
            TextView lblTitle = ViewBindings.findChildViewById(rootView, id);
            if (lblTitle == null) {
                break missingId;
            }

            id = R.id.prgLoading;
            ProgressBar prgLoading = ViewBindings.findChildViewById(rootView, id);
            if (prgLoading == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout; any other root type throws
            // ClassCastException here.
            return new DialogMessageProgressLoadingBinding((FrameLayout) rootView, lblTitle,
                    prgLoading);
        }
        // id holds the ID of whichever view was not found, turned into a package:type/entry name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
