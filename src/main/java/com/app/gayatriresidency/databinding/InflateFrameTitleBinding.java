/*
 * Holds the two text views of the title layout R.layout.inflate_frame_title under a RelativeLayout
 * root. It can be built on its own through inflate, or through bind on a header that is already
 * inflated, which is how FragmentGenerateStatementBinding gets it for its inflate_header child.
 * bind checks lblTitle and then txt_back, and throws a NullPointerException naming the first one
 * that is absent.
 */
package com.app.gayatriresidency.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.gayatriresidency.R;

public final class InflateFrameTitleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView lblTitle;

    @NonNull
    public final TextView txtBack;

    private InflateFrameTitleBinding(@NonNull RelativeLayout rootView, @NonNull TextView lblTitle,
            @NonNull TextView txtBack) {
        this.rootView = rootView;
        this.lblTitle = lblTitle;
        this.txtBack = txtBack;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InflateFrameTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InflateFrameTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching during inflation keeps root pointing at the title layout itself; a null
        // parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.inflate_frame_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InflateFrameTitleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.lblTitle;
            TextView lblTitle = ViewBindings.findChildViewById(rootView, id);
            if (lblTitle == null) {
                break missingId;
            }
            id = R.id.txt_back;
            TextView txtBack = ViewBindings.findChildViewById(rootView, id);
            if (txtBack == null) {
                break missingId;
            }
            // When this is bound from another layout's included header, that header view must
            // itself be a RelativeLayout, or this cast throws ClassCastException.
            return new InflateFrameTitleBinding((RelativeLayout) rootView, lblTitle, txtBack);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
