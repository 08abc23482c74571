/*
 * Builds the signed-in home screen and sends each button to its screen. init reads the admin flag
 * and email that sign-in stored in ApplicationPreferences, hides the two admin buttons for
 * residents and gives every button one shared OnClick. OnClick hands a new fragment to open, which
 * swaps it into frmRoot and pushes it on the back stack under its tag, so back returns here. The
 * two sheet buttons first go through openSheet, which packs the sheet's address into arguments.
 * Logout signs out of Firebase, wipes the "key" preferences and starts MainActivity again.
 */
package com.app.gayatriresidency.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.gayatriresidency.MainActivity;
import com.app.gayatriresidency.R;
import com.app.gayatriresidency.databinding.DashboardFragmentBinding;
import com.app.gayatriresidency.utils.ApplicationPreferences;
import com.app.gayatriresidency.utils.Utilities;
import com.google.firebase.auth.FirebaseAuth;

/**
 * The home screen after sign-in: one button a screen, the admin-only ones gone for residents.
 */
public class DashboardFragment extends Fragment {

    DashboardFragmentBinding binding;
    /**
     * Held from onCreateView for the key and click listeners, which run after it returns.
     */
    Activity thisActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        thisActivity = getActivity();
        binding = DashboardFragmentBinding.inflate(inflater, container, false);
        init(binding.getRoot());
        return binding.getRoot();
    }

    void init(View view) {
        // The root view must be focusable and focused, or the back key never reaches the listener
        // below.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Pops the dashboard's own entry, which sign-in pushed, so the sign-in screen
                    // comes back; returning true stops the activity from handling back as well.
                    thisActivity.getFragmentManager().popBackStack();
                    return true;
                }
                return false;
            }
        });

        // Sign-in wrote this from the Users document's is_admin field; false hides the admin-only
        // buttons.
        boolean isAdmin = ApplicationPreferences.getIsPrimaryAdmin(thisActivity);
        binding.lblHeader.setText("Welcome");
        binding.lblDetails.setText(ApplicationPreferences.getUserEmail(thisActivity)
                + (isAdmin ? " (Admin)" : " (Resident)"));
        if (!isAdmin) {
            // GONE, not INVISIBLE, so the other buttons close up; the views still exist and still
            // get the listener below.
            binding.btnAddUser.setVisibility(View.GONE);
            binding.btnAddUserData.setVisibility(View.GONE);
        }

        // One listener instance serves every button and tells them apart by view id.
        OnClick onClick = new OnClick();
        binding.btnShowApartmentDetails.setOnClickListener(onClick);
        binding.btnAddUser.setOnClickListener(onClick);
        binding.btnAddUserData.setOnClickListener(onClick);
        binding.btnGenerateStmt.setOnClickListener(onClick);
        binding.btnTankerDetails.setOnClickListener(onClick);
        binding.btnChangePassword.setOnClickListener(onClick);
        binding.btnMaintainanceDetails.setOnClickListener(onClick);
        binding.btnBillDetails.setOnClickListener(onClick);
        binding.btnLogout.setOnClickListener(onClick);
    }

    void open(Fragment fragment, String tag) {
        // The lists load their rows on opening only when they have arguments.
        if (fragment.getArguments() == null) {
            fragment.setArguments(new Bundle());
        }
        FragmentTransaction transaction = thisActivity.getFragmentManager().beginTransaction();
        transaction.replace(R.id.frmRoot, fragment, tag);
        // The tag doubles as the back stack entry name, so popping it returns to the dashboard.
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    void openSheet(int address) {
        Bundle arguments = new Bundle();
        // Resolves the resource id to its string here; for example, R.string.bills_sheet becomes
        // the address the WebView loads.
        arguments.putString(MaintainanceFragment.ADDRESS, getString(address));
        MaintainanceFragment fragment = new MaintainanceFragment();
        fragment.setArguments(arguments);
        open(fragment, "MaintainanceFragment");
    }

    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Falls through: apartment details and Add user open the same list.
                case R.id.btn_show_apartment_details:
                case R.id.btn_add_user:
                    // Add New on the users list opens SignUpFragment, which pops back here.
                    open(new UsersListFragment(), "UsersListFragment");
                    break;
                case R.id.btn_add_user_data:
                    open(new AddUserDataFragment(), "AddUserDataFragment");
                    break;
                case R.id.btn_generate_stmt:
                    open(new GenerateStmtFragment(), "GenerateStmtFragment");
                    break;
                case R.id.btn_tanker_details:
                    open(new WaterTankersListFragment(), "WaterTankersListFragment");
                    break;
                case R.id.btn_change_password:
                    open(new ChangePasswordFragment(), "ChangePasswordFragment");
                    break;
                case R.id.btn_maintainance_details:
                    openSheet(R.string.maintainance_sheet);
                    break;
                case R.id.btn_bill_details:
                    openSheet(R.string.bills_sheet);
                    break;
                case R.id.btn_logout:
                    FirebaseAuth.getInstance().signOut();
                    // Clears every value in the preferences file named "key"; commit writes it
                    // synchronously before the activity restarts.
                    SharedPreferences.Editor editor = thisActivity.getSharedPreferences("key", Context.MODE_PRIVATE).edit();
                    editor.clear();
                    editor.commit();
                    // Starts MainActivity again, which shows the sign-in screen on a fresh start.
                    Utilities.showActivity(thisActivity, MainActivity.class);
                    break;
            }
        }
    }
}
