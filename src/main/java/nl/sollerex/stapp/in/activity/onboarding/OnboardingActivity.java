/*
 * Shows a four-page onboarding pager with a dots indicator and changes the header, body text and
 * action-button visibility to match the selected page. The page listener and the first call in
 * onCreate both go through updatePageText, so the texts follow whatever page is shown, and only
 * the last page reveals the action button. The skip label and the action button both end in
 * clickContinue. On a first run it records that first run is done and opens LoginCountryActivity
 * before closing this screen; otherwise it only closes the screen.
 */
package nl.sollerex.stapp.in.activity.onboarding;

import app.storage.AppPrefs;
import app.ui.binding.OnboardingBinding;

import adapter.OnboardingPagerAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import nl.sollerex.stapp.in.R;
import nl.sollerex.stapp.in.activity.login.LoginCountryActivity;

public class OnboardingActivity extends AppCompatActivity {

    private OnboardingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding's root becomes the content view, so the pager found by id below is the one
        // inside this inflated layout.
        binding = OnboardingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        OnboardingPagerAdapter adapter = new OnboardingPagerAdapter(getSupportFragmentManager());
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);
        binding.dotsIndicator.setViewPager(pager);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Doe niets
            }

            @Override
            public void onPageSelected(int position) {
                updatePageText(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Doe niets
            }
        });

        // ViewPager does not call onPageSelected for the page shown after setAdapter, so page 0's
        // texts and hidden button are applied by hand here.
        updatePageText(0);
        binding.subtitleText.setText(getString(R.string.skip));
        binding.subtitleText.setOnClickListener(this::skipOnboarding);
        binding.actionButton.setOnClickListener(this::clickContinue);
    }

    public void clickContinue(View view) {
        // The first-run flag is marked done before the login flow starts, so a later pass through
        // onboarding only closes the screen instead of opening LoginCountryActivity again.
        if (AppPrefs.isFirstRun()) {
            AppPrefs.markFirstRunDone();
            Intent intent = new Intent(this, LoginCountryActivity.class);
            startActivity(intent);
        }
        // finish runs in both branches, so onboarding leaves the back stack whether or not the
        // login screen was started.
        finish();
    }

    /**
     * Skipping behaves exactly like continuing, so any first-run handling belongs in clickContinue
     * alone.
     */
    public void skipOnboarding(View view) {
        clickContinue(view);
    }

    public void updatePageText(int pageNum) {
        // Positions outside 0 to 3 match no case and leave the previous texts and button state as
        // they were; moving from page 3 back to page 2 hides the button again.
        switch (pageNum) {
            case 0:
                binding.headerText.setText(getString(R.string.onboarding_title_1));
                binding.titleText.setText(getString(R.string.onboarding_text_1));
                binding.actionButton.setVisibility(View.GONE);
                break;

            case 1:
                binding.headerText.setText(getString(R.string.onboarding_title_2));
                binding.titleText.setText(getString(R.string.onboarding_text_2));
                binding.actionButton.setVisibility(View.GONE);
                break;

            case 2:
                binding.headerText.setText(getString(R.string.onboarding_title_3));
                binding.titleText.setText(getString(R.string.onboarding_text_3));
                binding.actionButton.setVisibility(View.GONE);
                break;

            case 3:
                binding.headerText.setText(getString(R.string.onboarding_title_4));
                binding.titleText.setText(getString(R.string.onboarding_text_4));
                binding.actionButton.setVisibility(View.VISIBLE);
                break;
        }
    }
}
