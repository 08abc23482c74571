/*
 * Shows a web page inside the app. onCreateView loads the address from its arguments into a
 * WebView and makes back pop this screen off the fragment back stack. It needs arguments that hold
 * ADDRESS, which DashboardFragment.openSheet supplies before opening it.
 */
package com.app.gayatriresidency.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.app.gayatriresidency.databinding.FragmentMaintainanceBinding;

/**
 * Shows a sheet, the maintenance or the bills one, from the address in its arguments.
 */
public class MaintainanceFragment extends Fragment {

    /**
     * Argument key for the address; package-private so the dashboard can fill it.
     */
    static final String ADDRESS = "address";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentMaintainanceBinding binding = FragmentMaintainanceBinding.inflate(inflater, container, false);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links and redirects load in this WebView instead of going to
        // another app.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(getArguments().getString(ADDRESS));

        View view = binding.getRoot();
        // Focus on the root view lets the key listener see the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Pops this screen's entry and returns to the dashboard; true stops further
                    // handling.
                    getActivity().getFragmentManager().popBackStack();
                    return true;
                }
                return false;
            }
        });
        return view;
    }
}
