/*
 * Signs a user in with Firebase email and password auth, then loads their role and opens the
 * dashboard. signIn checks the fields, shows the loading overlay and starts the auth call. On
 * success, updateUI stores the id and email and queries the Users collection by uid for the role
 * flags. Whether or not that query succeeds, it then replaces frmRoot with DashboardFragment. The
 * overlay is ended in the auth failure branch and at the end of the Users query callback, so each
 * path that starts it closes it once.
 */
package com.app.gayatriresidency.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.app.gayatriresidency.R;
import com.app.gayatriresidency.databinding.SigninFragmentBinding;
import com.app.gayatriresidency.utils.ApplicationPreferences;
import com.app.gayatriresidency.utils.MessageProgress;
import com.app.gayatriresidency.utils.Utilities;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Map;

/**
 * Signs a user in with email and password, stores who they are and opens the dashboard. Accounts
 * are added by an admin through Add user, so the sign-up button stays hidden.
 */
public class SignInFragment extends Fragment {

    SigninFragmentBinding binding;
    Activity thisActivity;
    FirebaseFirestore db;
    private FirebaseAuth mAuth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        thisActivity = getActivity();
        // Both singletons are fetched once per view creation and shared by the callbacks below.
        mAuth = FirebaseAuth.getInstance();
        db = FirebaseFirestore.getInstance();
        binding = SigninFragmentBinding.inflate(inflater, container, false);
        // Hidden so the screen offers sign-in only.
        binding.btnSignup.setVisibility(View.GONE);
        binding.btnSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();
            }
        });
        return binding.getRoot();
    }

    void signIn() {
        // Both values are trimmed, so spaces typed before or after the password are not sent.
        final String email = binding.etEmail.getText().toString().trim();
        final String password = binding.etPassword.getText().toString().trim();
        // Empty input returns before the overlay starts, so no endLoading is needed here.
        if (email.length() == 0 || password.length() == 0) {
            Toast.makeText(thisActivity, "Enter Email and Password", Toast.LENGTH_SHORT).show();
            return;
        }
        MessageProgress.startLoading(thisActivity, "Signing in..");
        // Runs asynchronously; the listener fires on the main thread once Firebase answers.
        mAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            ApplicationPreferences.setUserPassword(thisActivity, password);
                            updateUI(mAuth.getCurrentUser());
                        } else {
                            // When the task fails, getException carries the reason, such as a
                            // wrong password, and its message follows the fixed prefix.
                            Toast.makeText(thisActivity, "Authentication failed. "
                                    + task.getException().getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            MessageProgress.endLoading(thisActivity);
                        }
                    }
                });
    }

    /**
     * The steps of ChangePasswordFragment.updateUI, with the owner/tenant flag stored beside the
     * admin flag.
     */
    void updateUI(final FirebaseUser user) {
        Toast.makeText(thisActivity, "Authentication success. " + user.getEmail(), Toast.LENGTH_SHORT).show();
        // Id and email are stored before the query, so they are set even if the query fails.
        ApplicationPreferences.setUserId(thisActivity, mAuth.getUid());
        ApplicationPreferences.setUserEmail(thisActivity, user.getEmail());

        // Reads only documents whose uid field equals the signed-in uid. With several matches the
        // last one iterated sets the flags; with none, the flags stored earlier stay as they were.
        db.collection("Users")
                .whereEqualTo("uid", mAuth.getUid())
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                Utilities.logI(document.getId() + " => " + document.getData());
                                Map data = document.getData();
                                // The casts expect is_admin stored as a boolean and is_owner as a
                                // string.
                                ApplicationPreferences.setIsPrimaryAdmin(thisActivity, (Boolean) data.get("is_admin"));
                                ApplicationPreferences.setIsOwner(thisActivity, (String) data.get("is_owner"));
                                // Name and phone come from the Firebase user, not from the
                                // document.
                                ApplicationPreferences.setUserName(thisActivity, user.getDisplayName());
                                ApplicationPreferences.setUserMobileNumber(thisActivity, user.getPhoneNumber());
                            }
                        } else {
                            Utilities.logI("Error getting documents." + task.getException());
                        }

                        // Reached on both branches, so a failed role query still opens the
                        // dashboard with whatever flags are stored.
                        Bundle b = new Bundle();
                        FragmentTransaction ft = thisActivity.getFragmentManager().beginTransaction();
                        DashboardFragment fragment = new DashboardFragment();
                        fragment.setArguments(b);

                        ft.replace(R.id.frmRoot, fragment, "DashboardFragment");
                        // Pushed on the back stack so that back on the dashboard pops back to this
                        // screen.
                        ft.addToBackStack("DashboardFragment");
                        ft.commit();
                        // Closes the overlay that signIn opened.
                        MessageProgress.endLoading(thisActivity);
                    }
                });
    }
}
