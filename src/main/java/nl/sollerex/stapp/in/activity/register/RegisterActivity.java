/*
 * Drives a three-step registration wizard on a ViewPager with swiping turned off, so steps change
 * only through callbacks the pages make on this activity. Without an itsme_access_code extra it
 * clears any AuthUser and inserts an empty one with origin register; with that extra it starts an
 * ItsmeTokenTask to exchange the code for an OpenID token. onConfigLoaded builds a PKCE
 * authorization request from the discovery document and opens it through an ACTION_VIEW intent.
 * The returned token sets country to be, jumps to step two and copies the name and email claims
 * into the stored AuthUser. Pages read sub, securityHash, country and accessCode back through the
 * getters, and the access code stays in RegistrationPrefs until the account is created.
 */
package nl.sollerex.stapp.in.activity.register;

import app.ui.binding.RegisterTabsBinding;
import app.user.AuthUser;
import app.user.UserViewModel;
import app.dialog.BottomDialogs;
import app.dialog.DialogHandle;
import util.RandomUtils;

import prefs.RegistrationPrefs;
import itsme.ItsmeAuthTask;
import itsme.ItsmeTokenTask;
import itsme.ItsmeUtility;
import logging.Logger;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import java.security.SecureRandom;
import java.util.Locale;

import nl.sollerex.stapp.in.R;
import nl.sollerex.stapp.in.activity.base.SplashActivity;
import nl.sollerex.stapp.NonSwipableViewPager;
import nl.sollerex.stapp.RegisterPagerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity
        extends AppCompatActivity
        implements NonSwipableViewPager.RegisterPageCallback, ItsmeTokenTask.ItsmeTokenListener, ItsmeAuthTask.ItsmeLoginListener
{
    private NonSwipableViewPager pager;
    /**
     * Zero-based wizard step that drives updateStepColors; the footer only matches the page while
     * this equals the pager's position.
     */
    private int           currentStep;
    /**
     * Subject identifier from the token's msg object, null until onTokenReceived succeeds; it is
     * copied into AuthUser.itsmeId.
     */
    private String        sub;
    private String        securityHash;
    /**
     * Read from the manual extra in onCreate; it switches the adapter's pages and the first footer
     * label.
     */
    private boolean       manualEntry        = false;
    /**
     * Defaults to nl, is replaced by the country extra when present, and becomes be once a token
     * arrives.
     */
    private String        country            = "nl";
    private String        accessCode;
    /**
     * Guards fillRegistration so the claims are written only once, even if the LiveData observer
     * fires again after updateAuthUser.
     */
    private boolean       accessRequested    = false;
    private RegisterTabsBinding binding;
    private UserViewModel userViewModel;
    private RegistrationPrefs registrationPrefs;

    // -------------------------------------------------------------------------------------------------

    private void fillRegistration(final JSONObject userInfo, final AuthUser user)
    {
        // A null user is skipped without setting the flag, so a later non-null emission still
        // fills the record.
        if (! accessRequested && user != null) {
            accessRequested = true;

            // Put data in registration
            user.firstName = userInfo.optString("given_name", "");
            user.lastName = userInfo.optString("family_name", "");
            user.username = userInfo.optString("email", "");
            user.itsmeId = sub;
            // The token carries no password, so a 16-character string from RandomUtils is stored
            // instead.
            user.password = RandomUtils.randomString(16, true, true);

            userViewModel.updateAuthUser(user);
        }
    }

    private void observeUserInfo(final JSONObject userInfo)
    {
        // Observing with this activity as lifecycle owner stops the subscription when the activity
        // is destroyed; the msg object is captured so each emission fills from the same claims.
        userViewModel.getAuthUserLiveData().observe(this, authUser -> fillRegistration(userInfo, authUser));
    }

    /**
     * Returns 32 lowercase hex characters, two per random byte. Example: byte -1 prints as ff,
     * because Formatter adds 256 to a negative Byte under %x, and 10 prints as 0a through the zero
     * padding.
     */
    private static String createState()
    {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format(Locale.ENGLISH, "%02x", b));
        }
        return sb.toString();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still has to place the
     * call.
     */
    private void dialPhone(final String phoneNumber, DialogHandle dialogHandle)
    {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.fromParts("tel", phoneNumber, null));
        startActivity(intent);
    }

    // -------------------------------------------------------------------------------------------------

    private void showCallConfirmation(final String phoneNumber)
    {
        // Dialing happens only from the dialog's next button, after the warning paragraph that
        // shows the number.
        BottomDialogs
                .showAlert(
                        getSupportFragmentManager(),
                        getString(R.string.dialog_warning_title),
                        getString(R.string.dialog_warning_headline),
                        getString(R.string.dialog_warning_paragraph, phoneNumber),
                        getString(R.string.next), dialogHandle -> dialPhone(phoneNumber, dialogHandle))
                .show();
    }

    private void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currFocus = getCurrentFocus();
        // When no view has focus, a null window token is passed.
        imm.hideSoftInputFromWindow(currFocus == null ? null : currFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Step and footer colors are set before the pager moves, so the footer already shows step two
     * when that page appears; used after a token arrives to skip the first step.
     */
    private void showStepTwo()
    {
        currentStep = 2;
        updateStepColors();
        pager.setCurrentItem(currentStep);
    }

    private void updateStepColors()
    {
        // Each circle pairs with a label: labelOne with labelFour, labelTwo with labelFive,
        // labelThree with labelSix.
        View circle1 = binding.footerInclude.labelOne;
        TextView text1 = binding.footerInclude.labelFour;
        View circle2 = binding.footerInclude.labelTwo;
        TextView text2 = binding.footerInclude.labelFive;
        View circle3 = binding.footerInclude.labelThree;
        TextView text3 = binding.footerInclude.labelSix;

        // Example: step 1 tints circles one and two purple_200 and circle three purple_500, and
        // turns step two's label white; steps other than 0 to 2 leave the colors unchanged.
        switch (currentStep) {
            case 2:
                circle1.setBackgroundTintList(getResources().getColorStateList(R.color.purple_200));
                text1.setTextColor(getResources().getColor(R.color.purple_200));

                circle2.setBackgroundTintList(getResources().getColorStateList(R.color.purple_200));
                text2.setTextColor(getResources().getColor(R.color.purple_200));

                circle3.setBackgroundTintList(getResources().getColorStateList(R.color.purple_200));
                text3.setTextColor(getResources().getColor(R.color.white));
                break;

            case 1:
                circle1.setBackgroundTintList(getResources().getColorStateList(R.color.purple_200));
                text1.setTextColor(getResources().getColor(R.color.purple_200));

                circle2.setBackgroundTintList(getResources().getColorStateList(R.color.purple_200));
                text2.setTextColor(getResources().getColor(R.color.white));

                circle3.setBackgroundTintList(getResources().getColorStateList(R.color.purple_500));
                text3.setTextColor(getResources().getColor(R.color.purple_500));
                break;

            case 0:
                circle1.setBackgroundTintList(getResources().getColorStateList(R.color.purple_200));

                circle2.setBackgroundTintList(getResources().getColorStateList(R.color.purple_500));
                text2.setTextColor(getResources().getColor(R.color.purple_500));

                circle3.setBackgroundTintList(getResources().getColorStateList(R.color.purple_500));
                text3.setTextColor(getResources().getColor(R.color.purple_500));
                break;
        }
    }

    @Override
    public void goNext()
    {
        hideKeyboard();
        // Derived from the pager's position rather than incremented, so the footer follows the
        // page actually shown; pager on page 0 gives step 1.
        currentStep = pager.getCurrentItem() + 1;
        updateStepColors();
        // setCurrentItem can throw IllegalStateException while a fragment transaction is under
        // way; the move is then only logged and not retried.
        try {
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        } catch (IllegalStateException ex) {
            Logger.debug("REGISTER", "Should not transact, already doing that.");
        }
    }

    @Override
    public String getSub()
    {
        return sub;
    }

    @Override
    public String getSecurityHash()
    {
        return securityHash;
    }

    @Override
    public String getCountry() { return country; }

    @Override
    public String getAccessCode() { return accessCode; }

    @Override
    public void onCodeAccepted(String code)
    {
        // Kept both in the field and in prefs so a recreated activity can restore it in onCreate.
        accessCode = code;
        registrationPrefs.setCode(code);
    }

    @Override
    public void onAccountCreated()
    {
        // Stores the empty string, which onCreate treats as having no code.
        registrationPrefs.setCode("");
    }

    @Override
    public void onAccountConfirmed()
    {
        // We can now go back to start
        startActivity(new Intent(this, SplashActivity.class));
        // finish removes the wizard from the back stack once the splash screen has been started.
        finish();
    }

    @Override
    public void onTokenReceived(JSONObject openIDToken)
    {
        Log.d("RETURN", "Received itsme token response");

        try {
            // Country and step two change before parsing, so they stay changed even when a key
            // below is missing and the error dialog appears.
            country = "be";
            showStepTwo();
            // The token needs a msg object holding sub and a top-level itsmeSecurityHash; a
            // missing key throws JSONException, while the name and email claims fall back to empty
            // strings in fillRegistration.
            JSONObject msg = openIDToken.getJSONObject("msg");
            sub = msg.getString("sub");
            securityHash = openIDToken.getString("itsmeSecurityHash");
            // The claims are written once the stored AuthUser is delivered through LiveData.
            observeUserInfo(msg);
        }
        catch (JSONException je) {
            BottomDialogs.createDialogFromResourceIds(
                    this, R.string.error_message_id3_missing_header, R.string.error_message_id3_missing_text)
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigLoaded(JSONObject wellKnown)
    {
        // A fresh verifier is made for each request, and only the S256 challenge derived from it
        // goes into the URL.
        String codeVerifier = ItsmeUtility.createVerifier();
        String codeChallenge = ItsmeUtility.createChallenge(codeVerifier);

        try {
            // All three endpoints must be present; a missing one throws before anything is stored
            // in ItsmeUtility, and the error dialog is shown instead.
            String authorizationEndpoint = wellKnown.getString("authorization_endpoint");
            String tokenEndpoint = wellKnown.getString("token_endpoint");
            String jwksUri = wellKnown.getString("jwks_uri");
            Logger.log(wellKnown.toString(2));

            // Kept in ItsmeUtility because the token exchange runs later, in onCreate, when the
            // activity is started with itsme_access_code.
            ItsmeUtility.setTokenUrl(tokenEndpoint);
            ItsmeUtility.setJwksUrl(jwksUri);

            // The random state is sent in the URL and also kept in ItsmeUtility, in line with the
            // OAuth state parameter's role of tying the redirect to this request.
            String state = createState();
            ItsmeUtility.setState(state);

            // Launch url
            String authenticationRequest = String.format(Locale.ENGLISH,
                "%s?response_type=code&client_id=%s&scope=%s&redirect_uri=%s&state=%s&code_challenge=%s&code_challenge_method=S256",
                authorizationEndpoint,
                "YOUR_CLIENT_ID",
                Uri.encode("openid profile email address phone service:YOUR_SERVICE_CODE"),
                Uri.encode(ItsmeUtility.getRedirectUriForMode(1)),
                state,
                codeChallenge);

            // startActivity, not startActivityForResult, is used, so the result comes back through
            // the mode-1 redirect URI as a new intent rather than through onActivityResult.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(authenticationRequest));
            startActivity(intent);
        } catch (JSONException ex) {
            BottomDialogs.createDialogFromResourceIds(
                    this, R.string.error_message_id2_missing_header, R.string.error_message_id2_missing_text)
                    .show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = RegisterTabsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The footer starts at step 0 before the pager exists.
        currentStep = 0;
        updateStepColors();

        Intent intent = getIntent();
        // manual defaults to false when the extra is absent.
        manualEntry = intent.getBooleanExtra("manual", false);

        if (intent.hasExtra("country")) {
            country = intent.getStringExtra("country");
        }

        setupPager(manualEntry);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        // A stored code is restored only when it is not the empty string, so a cleared code leaves
        // accessCode null.
        registrationPrefs = new RegistrationPrefs(this, "registration");

        // Could already be set (from prefs)
        if (! registrationPrefs.getCode().equals(""))
            accessCode = registrationPrefs.getCode();

        // With a code, the existing AuthUser is kept for fillRegistration to complete; without
        // one, any old AuthUser is cleared and an empty one is inserted for the pages to fill.
        if (intent.hasExtra("itsme_access_code")) {
            String itsmeAccessCode = intent.getStringExtra("itsme_access_code");
            // The task sends the verifier stored with the request
            new ItsmeTokenTask(this, ItsmeUtility.getTokenUrl(), itsmeAccessCode);
        } else {
            userViewModel.clearAuthUser();
            AuthUser authUser = new AuthUser();
            authUser.origin = "register";
            authUser.firstName = "";
            authUser.lastName = "";
            authUser.username = "";
            authUser.password = "";
            userViewModel.insertAuthUser(authUser);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // Only the call item is handled here; other items, including the up arrow, go to the
        // superclass.
        if (id == R.id.menu_call) {
            showCallConfirmation(getString(R.string.support_number));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupPager(boolean isManualEntry)
    {
        RegisterPagerAdapter adapter = new RegisterPagerAdapter(this, getSupportFragmentManager());
        adapter.setManualEntry(isManualEntry);
        adapter.setListener(this);
        pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // Swiping is off so pages change only through goNext and showStepTwo, which also keep
        // currentStep and the footer in step.
        pager.setPagingEnabled(false);

        // In manual mode the first step's label, labelFour, shows stepnos_verify.
        if (isManualEntry)
            binding.footerInclude.labelFour.setText(getString(R.string.stepnos_verify));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
