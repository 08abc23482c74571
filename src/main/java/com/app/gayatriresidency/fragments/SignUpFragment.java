/*
 * Collects a new resident's details, checks them, creates a Firebase Auth account from the entered
 * email and password, then stores a profile in the Firestore "Users" collection. Control runs from
 * the OnClick listener to createAccount, whose success callback passes the new user to updateUI,
 * which calls writeNewUser with the str_ fields captured at click time. Whether the Firestore
 * write succeeds or fails, signIn then runs with the email and password read from
 * ApplicationPreferences. The signIn callback pops the back stack and ends the loading indicator.
 * The owner/tenant choice is kept in isOwnerTenent by the radio-group listener and must be
 * non-empty before any account is created.
 */
package com.app.gayatriresidency.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.gayatriresidency.R;
import com.app.gayatriresidency.utils.ApplicationPreferences;
import com.app.gayatriresidency.utils.MessageProgress;
import com.app.gayatriresidency.utils.Utilities;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SignUpFragment extends Fragment {
    /**
     * Root view, inflated only while still null, so a later onCreateView on the same instance
     * reuses the existing layout.
     */
    View v;

    Unbinder unbinder;

    Activity thisActivity;
    Resources res;
    private FirebaseAuth mAuth;

    @BindView(R.id.btn_signup)
    Button btn_signup;
    @BindView(R.id.et_last_name)
    EditText et_last_name;
    @BindView(R.id.et_first_name)
    EditText et_first_name;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_confirm_password)
    EditText et_confirm_password;
    @BindView(R.id.et_flat_no)
    EditText et_flat_no;
    @BindView(R.id.et_mobile_number)
    EditText et_mobile_number;
    @BindView(R.id.btn_signin)
    Button btn_signin;
    @BindView(R.id.txt_back)
    TextView txt_back;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    @BindView(R.id.lblTitle)
    TextView lblTitle;

    /**
     * Form values written by each click in OnClick and read later by updateUI, after account
     * creation completes. str_address1 and str_address2 are never assigned, so they stay null when
     * passed on.
     */
    String str_first_name,str_last_name,str_email,str_password,str_address1,str_address2,str_flat_no,str_mobile_number;
    /**
     * Trimmed label of the checked radio button, empty until one is picked; stored as is_owner and
     * required before sign-up.
     */
    String isOwnerTenent="";


    FirebaseFirestore db;

    DatabaseReference mDatabase;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.thisActivity = getActivity();
        res = thisActivity.getResources();
        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance();
        if (v == null) {
            v = inflater.inflate(R.layout.signup_fragment, container, false);

        }
        // Binds the annotated fields; init then looks the same views up again with findViewById on
        // the same root view.
        unbinder = ButterKnife.bind(this, v);
        db = FirebaseFirestore.getInstance();
        init(v);
        return v;

    }

    void init(View v) {

        // Focus is taken so the key listener receives the hardware back key; a back key-down pops
        // one back-stack entry and consumes the event, while other keys and key-up events return
        // false and pass through.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        thisActivity.getFragmentManager().popBackStack();
                        return true;
                    }

                }
                return false;
            }

        });
        lblTitle= v.findViewById(R.id.lblTitle);
        lblTitle.setText("Add User");
        et_first_name = v.findViewById(R.id.et_first_name);
        et_last_name = v.findViewById(R.id.et_last_name);
        et_flat_no = v.findViewById(R.id.et_flat_no);
        et_mobile_number = v.findViewById(R.id.et_mobile_number);
        et_email = v.findViewById(R.id.et_email);
        et_password = v.findViewById(R.id.et_password);
        et_confirm_password = v.findViewById(R.id.et_confirm_password);
        radioGroup = v.findViewById(R.id.radioGroup);


        btn_signin = v.findViewById(R.id.btn_signin);
        btn_signup = v.findViewById(R.id.btn_signup);
        // Only the sign-up button and the back text are shown on this screen; the sign-in button
        // is hidden.
        btn_signin.setVisibility(View.GONE);

        btn_signin.setOnClickListener(new OnClick());
        btn_signup.setOnClickListener(new OnClick());

        txt_back = v.findViewById(R.id.txt_back);
        txt_back.setOnClickListener(new OnClick());
        txt_back.setVisibility(View.VISIBLE);

        // Each change of the checked button stores its trimmed label in isOwnerTenent, so the last
        // selection wins; the toast echoes the chosen label.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton that has changed in its check state
                RadioButton checkedRadioButton = v.findViewById(checkedId);
                Toast.makeText(thisActivity, "Selected Radio Button is : " + checkedRadioButton.getText(),
                        Toast.LENGTH_SHORT).show();
                isOwnerTenent=checkedRadioButton.getText().toString().trim();
            }
        });

    }

    /**
     * One listener class serves all three clickable views and dispatches on the clicked view id.
     * Every field is read and trimmed before the switch, so any click, including back, refreshes
     * the str_ fields.
     */
    class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            str_first_name = et_first_name.getText().toString().trim();
            str_last_name = et_last_name.getText().toString().trim();
            str_flat_no = et_flat_no.getText().toString().trim();
            str_mobile_number = et_mobile_number.getText().toString().trim();
            str_email = et_email.getText().toString().trim().toLowerCase(Locale.ROOT);
            str_password = et_password.getText().toString().trim();
            String confirm_password = et_confirm_password.getText().toString().trim();

            switch (v.getId()) {
                case R.id.btn_signup:
                    // All seven text fields must be non-empty after trimming, so a field holding
                    // only spaces counts as empty. The checks then run in order: passwords must
                    // match exactly, then an owner/tenant choice must exist. Only the first
                    // failing rule is reported.
                    if (str_email.length() != 0 && str_password.length() != 0 && confirm_password.length() != 0 &&
                    str_first_name.length() != 0 && str_last_name.length() != 0 && str_mobile_number.length() != 0 && str_flat_no.length() != 0) {

                        if(!str_password.equals(confirm_password)) {
                            Toast.makeText(thisActivity,"Passwords do not match",Toast.LENGTH_SHORT).show();
                        }
                        else if(isOwnerTenent.length()!=0) {
                            createAccount(str_email, str_password);
                        }
                        else{
                            Toast.makeText(thisActivity,"Select Owner -or- Tenent",Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(thisActivity, "Enter all fields", Toast.LENGTH_SHORT).show();

                    }
                    break;
                case R.id.btn_signin:
                    // The toast shows the current back-stack entry count before one entry is
                    // popped.
                    Toast.makeText(thisActivity, "Enter Email OR Password "+  getFragmentManager().getBackStackEntryCount()
                            , Toast.LENGTH_SHORT).show();
                    thisActivity.getFragmentManager().popBackStack();

                    break;
                case R.id.txt_back:
                    thisActivity.getFragmentManager().popBackStack();

                    break;
            }
        }
    }

    /**
     * Firebase Auth creates the account asynchronously; because the listener is scoped to
     * thisActivity, it is removed if that activity stops. On success, mAuth.getCurrentUser()
     * returns the new account, because creating an account also signs it in in place of the
     * previous session.
     */
    private void createAccount(String email, String password) {
        mAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(thisActivity, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Utilities.logI("createUserWithEmail:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            updateUI(user);

                        } else {
                            // If sign in fails, display a message to the user.
                            Utilities.logI("createUserWithEmail:failure" + task.getException());
                            Toast.makeText(thisActivity, "Authentication failed. "
                                            + task.getException().getLocalizedMessage()
                                    ,
                                    Toast.LENGTH_SHORT).show();
                            // updateUI(null) does nothing, so a failed creation writes no profile
                            // and does not call signIn.
                            updateUI(null);
                        }
                    }
                });
    }

    /**
     * Adds the profile as a new document with a Firestore-generated id, so each call creates a
     * separate document rather than overwriting one. The address1 and address2 parameters are not
     * put in the map. The uid is read from mAuth at call time, when the newly created account is
     * the signed-in user.
     */
    public void writeNewUser(String firstname, String lastname, String mobile_no, String email, String flat_no, String address1, String address2) {
        // Create a new user with a first and last name
        Map<String, Object> user = new HashMap<>();
        user.put("firstname", firstname);
        user.put("lastname", lastname);
        user.put("email", email);
        user.put("mobile_number", mobile_no);
        user.put("flat_no",flat_no);
        // New users are stored as non-admins, and is_owner holds the radio label text rather than
        // a boolean.
        user.put("is_admin", false);
        user.put("is_owner", isOwnerTenent);
        user.put("uid", mAuth.getUid());
// Add a new document with a generated ID
        db.collection("Users")
                .add(user)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        Utilities.logI("DocumentSnapshot added with ID: " + documentReference.getId());
                        Toast.makeText(thisActivity, "User added successfully" + mAuth.getUid(), Toast.LENGTH_SHORT).show();
                        // The fields are cleared only after the write succeeds, so on failure the
                        // entered values remain in the form.
                        et_email.setText("");
                        et_password.setText("");
                        et_confirm_password.setText("");
                        et_first_name.setText("");
                        et_last_name.setText("");
                        et_mobile_number.setText("");
                        et_flat_no.setText("");

                        // The new account is still signed in at this point, so signIn switches
                        // back to the credentials stored in ApplicationPreferences; the failure
                        // listener below does the same.
                        signIn(ApplicationPreferences.getUserEmail(thisActivity), ApplicationPreferences.getUserPassword(thisActivity));

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Utilities.logI("Error adding document " + e);
                        Toast.makeText(thisActivity, "Error adding user. " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        signIn(ApplicationPreferences.getUserEmail(thisActivity), ApplicationPreferences.getUserPassword(thisActivity));
                    }
                });

    }

    /**
     * Only createAccount's callback calls this. A non-null user starts the Firestore write with
     * the str_ values captured at the last click. The success toast appears at once, before that
     * write completes.
     */
    void updateUI(FirebaseUser user) {
        if (user != null) {
            writeNewUser(str_first_name, str_last_name, str_mobile_number, str_email, str_flat_no, str_address1, str_address2);

            Toast.makeText(thisActivity, "SignUp success. " + user.getEmail(), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * On success, signIn pops two back-stack entries; on failure, it stays on this screen and
     * shows the error. In both cases it ends the loading indicator on the UI thread.
     */
    private void signIn(String email, String password) {
        mAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(thisActivity, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Utilities.logI("signInWithEmail:success");
                            // Two pops remove this fragment's entry and the one beneath it.
                            thisActivity.getFragmentManager().popBackStack();
                            thisActivity.getFragmentManager().popBackStack();



                        } else {
                            Toast.makeText(thisActivity, "Authentication failed. "
                                    + task.getException().getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                        thisActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                MessageProgress.endLoading(thisActivity);
                            }
                        });



                    }
                });
    }

}
