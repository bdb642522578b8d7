/*
 * Shows the screen that starts registration and passes the country it was given on to
 * RegisterActivity. Tapping the left area opens RegisterActivity with manual false, and the right
 * area opens it with manual true, but the right area is hidden in onCreate, so from the layout
 * only the left path can be reached. The toolbar's call item opens a warning dialog whose next
 * button opens the dialer with the support number.
 */
package nl.sollerex.stapp.in.activity.register;

import app.ui.binding.SummaryBinding;
import app.dialog.BottomDialogs;
import app.dialog.DialogHandle;

import base.BaseActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import nl.sollerex.stapp.in.R;

public class RegisterStartActivity extends BaseActivity
{
    /**
     * Defaults to nl and is replaced by the country extra when present; it is passed unchanged to
     * RegisterActivity.
     */
    private String country = "nl";
    private SummaryBinding binding;

    private void dialNumber(final String numberToDial, DialogHandle dialogHandle)
    {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.fromParts("tel", numberToDial, null));
        startActivity(intent);
    }

    private void showCallConfirmation(final String phoneNumber)
    {
        BottomDialogs
            .showAlert(
                getSupportFragmentManager(),
                getString(R.string.dialog_warning_title),
                getString(R.string.dialog_warning_headline),
                getString(R.string.dialog_warning_paragraph, phoneNumber),
                getString(R.string.next), dialogHandle -> dialNumber(phoneNumber, dialogHandle))
            .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = SummaryBinding.inflate(getLayoutInflater());

        // The organization name is filled in as the paragraph's format argument.
        binding.header2.setText(
            getString(R.string.no_card_paragraph, getString(R.string.organization)));
        setContentView(binding.getRoot());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent triggerIntent = getIntent();

        Bundle extras = triggerIntent.getExtras();
        // getExtras returns null when the intent carries no extras, so the check is needed; a
        // present but null country value would still replace the default.
        if (extras != null) {
            if (extras.containsKey("country"))
                country = extras.getString("country");
        }

        binding.leftLayout.setOnClickListener(this::useCode);
        binding.rightLayout.setOnClickListener(this::useManual);
        // The listener stays attached while the view is hidden, so making the view visible is
        // enough to offer manual registration.
        binding.rightLayout.setVisibility(View.GONE);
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
        if (id == R.id.menu_call) {
            showCallConfirmation(getString(R.string.support_number));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This screen is not finished, so it stays on the back stack and the user can return to it
     * from RegisterActivity.
     */
    public void useCode(View view)
    {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("manual", false);
        intent.putExtra("country", country);
        startActivity(intent);
    }

    public void useManual(View view)
    {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("manual", true);
        intent.putExtra("country", country);
        startActivity(intent);
    }

}
