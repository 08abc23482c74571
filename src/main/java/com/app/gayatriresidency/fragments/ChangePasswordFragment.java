/*
 * Lets a signed-in user change their password. One OnClick class serves both the change button and
 * the back label and branches on the view id. For the change button it validates the three fields,
 * then queues a loading indicator and changePassword on the UI thread. changePassword
 * reauthenticates with the stored email and the current password, then updates the password; on
 * success it clears the "key" preferences file and shows MainActivity, and in every outcome it
 * re-enables the button and ends the indicator. updateUI stores a user's email and id, reads the
 * is_admin flag from the matching "Users" document and replaces the screen with DashboardFragment.
 */
package com.app.gayatriresidency.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.gayatriresidency.MainActivity;
import com.app.gayatriresidency.R;
import com.app.gayatriresidency.utils.ApplicationPreferences;
import com.app.gayatriresidency.utils.MessageProgress;
import com.app.gayatriresidency.utils.Utilities;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChangePasswordFragment extends Fragment {


    Unbinder unbinder;
    FirebaseFirestore db;
    DatabaseReference mDatabase;

    Button btn_change_password;

    EditText et_current_password, et_new_password, et_confirm_password;
    Resources resources;
    Activity thisActivity;
    View rootView;
    TextView txt_back, lblTitle;

    private FirebaseAuth mAuth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        thisActivity = getActivity();
        resources = thisActivity.getResources();

        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance();

        // Inflated only once per instance; a later onCreateView returns the same view after init
        // re-attaches its listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.change_password_fragment, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        db = FirebaseFirestore.getInstance();
        init(rootView);
        return rootView;
    }

    void init(View view) {

        // Focus on the root view is needed for its OnKeyListener to receive the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // The back key is handled on key down only, so one press pops one entry.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    thisActivity.getFragmentManager().popBackStack();
                    return true;
                }
                return false;
            }
        });

        et_current_password = view.findViewById(R.id.et_current_password);
        et_new_password = view.findViewById(R.id.et_new_password);
        et_confirm_password = view.findViewById(R.id.et_confirm_password);

        btn_change_password = view.findViewById(R.id.btn_change_password);

        // OnClick keeps no state of its own, so separate instances for the button and the back
        // label behave the same.
        btn_change_password.setOnClickListener(new OnClick());

        txt_back = view.findViewById(R.id.txt_back);
        txt_back.setOnClickListener(new OnClick());
        txt_back.setVisibility(View.VISIBLE);

        lblTitle = view.findViewById(R.id.lblTitle);
        lblTitle.setText("Change Password");


    }

    /**
     * Reads the fields again after the checks in OnClick, and builds the credential from the email
     * held in ApplicationPreferences, so that email must belong to the signed-in account;
     * getCurrentUser returns null when no user is signed in.
     */
    private void changePassword() {
        String current_password = et_current_password.getText().toString().trim();
        String new_password = et_new_password.getText().toString().trim();
        final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        AuthCredential credential = EmailAuthProvider.getCredential(ApplicationPreferences.getUserEmail(thisActivity), current_password);

        // Prompt the user to re-provide their sign-in credentials
        user.reauthenticate(credential)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            user.updatePassword(new_password).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {

                                    // Re-enables the button disabled in OnClick and closes the
                                    // indicator whether the update succeeded or failed.
                                    thisActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            btn_change_password.setEnabled(true);
                                            MessageProgress.endLoading(thisActivity);
                                        }
                                    });
                                    if (!task.isSuccessful()) {

                                        Toast.makeText(thisActivity, "Something went wrong. Please try again later", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(thisActivity, "Password Successfully Modified", Toast.LENGTH_LONG).show();
                                        // The whole "key" preferences file is emptied, not just
                                        // the password; commit writes synchronously, so it is
                                        // cleared before MainActivity is shown.
                                        SharedPreferences pref = thisActivity.getSharedPreferences("key", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = pref.edit();
                                        editor.clear();
                                        editor.commit();
                                        Utilities.showActivity(thisActivity, MainActivity.class);

                                    }

                                }
                            });
                        } else {
                            // Any reauthentication failure, not only a wrong password, gives this
                            // message.
                            Toast.makeText(thisActivity, "Enter valid Current Password", Toast.LENGTH_SHORT).show();

                            thisActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    btn_change_password.setEnabled(true);
                                    MessageProgress.endLoading(thisActivity);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Stores the signed-in user's details, fetches the admin flag from Firestore and opens the dashboard.
     */
    void updateUI(final FirebaseUser user) {
        // A null user leaves preferences and the screen untouched.
        if (user != null) {
            Toast.makeText(thisActivity, "Authentication success. " + user.getEmail(), Toast.LENGTH_SHORT).show();
            ApplicationPreferences.setUserId(thisActivity, mAuth.getUid());
            ApplicationPreferences.setUserEmail(thisActivity, user.getEmail());

            // Looks up the user's profile by its uid field, not by document id.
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
                                    boolean is_admin = (Boolean) data.get("is_admin");
                                    // If several documents match the uid, the values from the last
                                    // one iterated are the ones kept.
                                    ApplicationPreferences.setIsPrimaryAdmin(thisActivity, is_admin);
                                    ApplicationPreferences.setUserName(thisActivity, user.getDisplayName());
                                    ApplicationPreferences.setUserMobileNumber(thisActivity, user.getPhoneNumber());

                                }


                            } else {
                                Utilities.logI("Error getting documents." + task.getException());
                            }

                            // The dashboard opens even when the query fails, with an empty
                            // argument bundle.
                            Bundle b = new Bundle();
                            FragmentTransaction ft = thisActivity.getFragmentManager().beginTransaction();
                            DashboardFragment fragment = new DashboardFragment();
                            fragment.setArguments(b);

                            // Replacing the content of frmRoot and adding the change to the back
                            // stack lets the back key return to the previous screen.
                            ft.replace(R.id.frmRoot, fragment, "DashboardFragment");
                            ft.addToBackStack("DashboardFragment");
                            ft.commit();
                        }
                    });


        }
    }


    /**
     * The checks run in order and only the first failing one shows its toast, so an empty current
     * password is reported before any mismatch.
     */
    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            // All three fields are read on every click, including back-label clicks, where they go
            // unused.
            final String current_password = et_current_password.getText().toString().trim();
            final String new_password = et_new_password.getText().toString().trim();
            final String confirm_password = et_confirm_password.getText().toString().trim();

            switch (view.getId()) {
                case R.id.btn_change_password:
                    if (current_password.length() == 0) {
                        Toast.makeText(thisActivity, "Enter Current Password", Toast.LENGTH_SHORT).show();
                    } else if (new_password.length() == 0) {
                        Toast.makeText(thisActivity, "Enter New Password", Toast.LENGTH_SHORT).show();
                    } else if (current_password.equals(new_password)) {
                        Toast.makeText(thisActivity, "New password and current password are the same. Please enter a different new password", Toast.LENGTH_SHORT).show();
                    } else if (!new_password.equals(confirm_password)) {
                        Toast.makeText(thisActivity, "New & Confirm Passwords are not matching", Toast.LENGTH_SHORT).show();
                    } else {

                        // Runs in submission order: the loading indicator is posted to the UI
                        // thread before the button is disabled and changePassword starts.
                        // shutdown() lets both tasks finish.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                thisActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MessageProgress.startLoading(thisActivity, "Changing Password..");
                                    }
                                });
                            }
                        });
                        // Disabling the button before changePassword starts blocks a second submit
                        // until a completion listener re-enables it.
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                thisActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        btn_change_password.setEnabled(false);
                                        changePassword();
                                    }
                                });
                            }
                        });
                        executor.shutdown();

                    }
                    break;
                // The back label pops one back-stack entry, as the back key does.
                case R.id.txt_back:
                    thisActivity.getFragmentManager().popBackStack();
                    break;
            }
        }
    }

}
