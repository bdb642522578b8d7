/*
 * Lets the user top up a balance by picking a preset tier price or typing an amount, then submits
 * a purchase with a payment mode. Chip clicks and loss of focus on the amount field both write
 * amountText and the input's tag (the matched TierPrice). updateAmountViews turns these into the
 * labels, and onClick reads the input text back when the action button is pressed. Tapping outside
 * the field (dispatchTouchEvent) clears its focus and so triggers the formatting path. A
 * successful non-mandate purchase opens the payment URL in another app, and resumeSkip then closes
 * this screen when the user returns.
 */
package nl.sollerex.stapp.in.activity.credits;

import api.ApiClient;

import analytics.EventBuilder;

import analytics.AnalyticsTracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import java.util.Locale;

import app.dialog.BottomDialogs;
import app.dialog.DialogHandle;
import app.ui.binding.ScrollDetailsBinding;

import util.AmountParser;

import widget.AmountChipView;

import base.BaseActivity;

import nl.sollerex.stapp.in.App;
import nl.sollerex.stapp.in.R;
import nl.sollerex.stapp.in.api.model.Dealer;
import nl.sollerex.stapp.in.api.model.TierPrice;
import nl.sollerex.stapp.in.data.api.response.BuyCreditsResponse;
import nl.sollerex.stapp.in.data.api.response.TierPricesResponse;
import nl.sollerex.stapp.in.data.service.UserService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCreditsActivity extends BaseActivity implements View.OnClickListener {

    private ScrollDetailsBinding binding;

    /**
     * Last parsed amount as String.valueOf(float), e.g. "25.0", or "" before any entry;
     * updateAmountViews shows blank labels while it is empty.
     */
    private String amountText;
    private UserService.PaymentType paymentType;
    /**
     * Null until the API returns at least one tier; findTierPriceFor returns null while it is
     * null.
     */
    private TierPrice[] tierPrices;
    /**
     * Set in onCreate before loadTierPrices runs, because the chip labels and the confirmation
     * text need its unit labels.
     */
    private Dealer dealer;

    private UserService userService;

    private void bindListeners() {
        binding.actionButton.setOnClickListener(this);
    }

    /**
     * Fetches tiers asynchronously with the token hash. A non-empty list is stored, the preset
     * labels are shown and one chip is added per tier. A null body or an empty list hides the
     * labels. A network failure adds one placeholder chip whose tag is a string, not a TierPrice.
     */
    private void loadTierPrices() {
        ApiClient.getInstance().getTierPrices(
                userService.getTokenData().hash,
                new Callback<TierPricesResponse>() {

                    @Override
                    public void onResponse(Call<TierPricesResponse> call, Response<TierPricesResponse> response) {
                        TierPricesResponse tpresp = response.body();

                        if (tpresp != null) {
                            if (tpresp.tier_prices != null && tpresp.tier_prices.length > 0) {
                                tierPrices = tpresp.tier_prices;

                                showPresets();

                                for (final TierPrice tp : tierPrices) {
                                    AmountChipView tv = new AmountChipView(AddCreditsActivity.this);

                                    // Example: amount 25 with bonus 5 gives "€ 25,- | 25+5 "
                                    // followed by the dealer's unit label for 25; with bonus 0 the
                                    // "+5" part is left out.
                                    tv.setText(String.format(
                                            Locale.ENGLISH,
                                            "€ %s,- | %s%s %s"
                                            , formatAmount(tp.amount)
                                            , formatAmount(tp.amount)
                                            , tp.bonus > 0 ? String.format(Locale.ENGLISH, "+%s", formatAmount(tp.bonus)) : ""
                                            , dealer.unitLabelFor(tp.amount)
                                    ));

                                    binding.gridLayout.addView(tv);
                                    // The tag carries the TierPrice so the click handler and the
                                    // focus-matching loop can read the tier back from the view.
                                    tv.setTag(tp);
                                    tv.setFocusable(true);
                                    tv.setClickable(true);

                                    amountText = "";

                                    tv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Clicking the already selected chip keeps it selected
                                            // and re-applies its amount; clicking another chip
                                            // first clears every selection, so chip clicks leave
                                            // one chip selected.
                                            if(!view.isSelected())
                                            {
                                                clearPresetSelection();

                                                // Select the clicked chip
                                                view.setSelected(true);
                                            }

                                            TierPrice tp = (TierPrice)view.getTag();

                                            float amt = tp.amount;
                                            amountText = String.valueOf(amt);
                                            // German format, e.g. 1234.5 shows as "€ 1.234,50";
                                            // onClick later strips these symbols and divides by
                                            // 100 to get the amount back.
                                            binding.inputText.setText(String.format(Locale.GERMANY, "€ %,.2f", amt));
                                            binding.inputText.setTag(tp);

                                            updateAmountViews(tp);
                                        }
                                    });
                                }
                            } else {
                                hidePresets();
                            }
                        } else {
                            hidePresets();
                        }
                    }

                    @Override
                    public void onFailure(Call<TierPricesResponse> call, Throwable t) {
                        AmountChipView tv = new AmountChipView(AddCreditsActivity.this);
                        tv.setText("No presets available");
                        binding.gridLayout.addView(tv);
                        tv.setTag("99");
                    }
                }
        );
    }

    /**
     * Deselects every grid child, including a placeholder chip, so a new selection starts from
     * none.
     */
    private void clearPresetSelection() {
        final int count = binding.gridLayout.getChildCount();

        for(int i=0; i<count; i++) {
            View child = binding.gridLayout.getChildAt(i);

            if(child.isSelected()) {
                child.setSelected(false);
            }
        }
    }

    /**
     * Hides the preset labels when there are no tiers to pick from; showPresets reverses this once
     * tiers arrive.
     */
    private void hidePresets()
    {
        binding.labelTwo.setVisibility(View.GONE);
        binding.labelSix.setVisibility(View.GONE);
    }

    private void showPresets()
    {
        binding.labelTwo.setVisibility(View.VISIBLE);
        binding.labelSix.setVisibility(View.VISIBLE);
    }

    /**
     * onCreate reads the PaymentType from this extra through getExtras(), so the screen expects to
     * be opened with this method.
     */
    public static void start(Activity activity, UserService.PaymentType type) {
        final Intent intent = new Intent(activity, AddCreditsActivity.class);
        intent.putExtra("nl.belnoro.commshare.key.TYPE", type);
        activity.startActivity(intent);
    }

    /**
     * Sends the token hash, payment type value, amount string and mode. On success, mode 3 shows a
     * queued dialog whose callback finishes the screen, and any other mode opens payment_url. An
     * unsuccessful body shows the server's msg when it is non-empty and a generic text otherwise,
     * and a network failure shows the no-connection dialog.
     */
    private void submitPayment(UserService.PaymentType paymentType, String amount, final int automaticSepaDirectDebit) {
        ApiClient.getInstance().buyCredits(
                userService.getTokenData().hash,
                paymentType.getValue(),
                amount,
                automaticSepaDirectDebit,
                new Callback<BuyCreditsResponse>() {

                    @Override
                    public void onResponse(Call<BuyCreditsResponse> call, Response<BuyCreditsResponse> response) {
                        final BuyCreditsResponse data = response.body();
                        if (data != null && data.isSuccessful()) {
                            if(automaticSepaDirectDebit == 3) {
                                BottomDialogs
                                        .createDialogFromResourceIdsWithCallback(
                                                AddCreditsActivity.this,
                                                R.string.title_purchase_queued,
                                                R.string.content_purchase_queued,
                                                dialog -> finish()
                                        )
                                        .show()
                                ;
                            } else {
                                // Leaving for the payment page triggers onResume on return, and
                                // onResume then finishes this screen.
                                startActivity(
                                        new Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse(data.payment_url)
                                        )
                                );
                            }
                        } else {
                            if(data != null && data.msg != null && !data.msg.isEmpty()) {
                                BottomDialogs
                                        .createTextDialog(
                                                AddCreditsActivity.this,
                                                getString(R.string.title_unable_to_purchase),
                                                data.msg
                                        )
                                        .show();
                            } else
                            {
                                BottomDialogs
                                        .createDialogFromResourceIds(
                                                AddCreditsActivity.this,
                                                R.string.title_unable_to_purchase,
                                                R.string.content_unable_to_purchase
                                        )
                                        .show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BuyCreditsResponse> call, Throwable t) {
                        BottomDialogs
                                .createDialogFromResourceIds(
                                        AddCreditsActivity.this,
                                        R.string.errNoConnectionTitle,
                                        R.string.errNoConnectionText
                                )
                                .show();
                    }
                }
        );
    }

    private String formatAmount(float amount) {
        // Whole amounts get no decimals and others get two, in German grouping: 1000 gives "1.000"
        // and 12.5 gives "12,50".
        return amount % 1 == 0 ? String.format(Locale.GERMAN, "%,.0f", amount) : String.format(Locale.GERMAN, "%,.2f", amount);
    }

    /**
     * Returns the tier with the largest amount not above v, whatever the array order, or null when
     * none qualifies or no tiers are loaded. Example: tiers 10, 25 and 50 with v = 30 give 25; v =
     * 5 gives null.
     */
    private TierPrice findTierPriceFor(float v) {
        if(tierPrices == null) return null;

        TierPrice base = null;

        for(TierPrice tp : tierPrices) {
            if(base == null && tp.amount <= v) {
                base = tp;
            }

            // base cannot be null here when tp.amount <= v holds, because the check above has just
            // set it in that case.
            if(tp.amount <= v && tp.amount > base.amount) {
                base = tp;
            }
        }

        return base;
    }

    /**
     * Both amount labels are formatted from amountText, not from the tier, so a typed amount
     * between tiers still shows as typed; the bonus label comes from the tier, or is blank without
     * one.
     */
    private void updateAmountViews(TierPrice tp) {
        String amountDbl = "";
        String amtString = "";

        if(!"".equals(amountText)) {
            amountDbl = String.format(Locale.GERMANY, "%,.2f", AmountParser.parse(amountText));
            amtString = String.format(Locale.GERMANY, "€ %,.2f", AmountParser.parse(amountText));
        }

        binding.labelFour.setText(amountDbl);
        binding.labelOne.setText(amtString);

        if(tp != null) {
            binding.labelSix.setText(formatAmount(tp.bonus));
        } else {
            binding.labelSix.setText("");
        }
    }

    /**
     * On losing focus, the typed text is parsed, shown again as "€ …", matched to the highest tier
     * not above it, and the grid selection is set to that tier's chip. On gaining focus with text
     * that is not already formatted, the raw amountText comes back and the tier tag is cleared.
     */
    private void onAmountFocusChanged(View v, boolean hasFocus) {
        if(!hasFocus) {
            String amtString = binding.inputText.getText().toString();
            float amt = AmountParser.parse(amtString);

            amountText = String.valueOf(amt);

            if(!amountText.equals("")) {
                binding.inputText.setText(String.format(Locale.GERMANY, "€ %,.2f", amt));

                // The tag set here is read by onClick as the current tier; null means the amount
                // is below every tier.
                TierPrice tp = findTierPriceFor(amt);
                binding.inputText.setTag(tp);

                updateAmountViews(tp);

                // Move focus away from the amount input
                binding.detailsLayout.requestFocus();

                // Also, select presets on the grid, if applicable
                if(tp != null) {
                    // First remove the current selection
                    clearPresetSelection();

                    // Now select the matching tier_price
                    final int count = binding.gridLayout.getChildCount();
                    View child;

                    for(int i=0; i<count; i++) {
                        child = binding.gridLayout.getChildAt(i);
                        // Chips are matched by amount equality, so the chip selected is the one
                        // for the tier findTierPriceFor picked; this cast expects every grid child
                        // to carry a TierPrice tag.
                        final TierPrice childTP = ((TierPrice)child.getTag());

                        if(childTP.amount == tp.amount) {
                            child.setSelected(true);
                        }
                    }
                }
            }
        } else if(!binding.inputText.getText().toString().startsWith("€")) {
                binding.inputText.setText(amountText);
                binding.inputText.setTag(null);
        }
    }

    /**
     * binding must be inflated before anything touches views, and resumeSkip must be set before
     * the first onResume, which follows creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ScrollDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        userService = UserService.getInstance(getApplication());

        setTitle(R.string.title_top_up_balance);

        App app = (App)getApplication();
        AnalyticsTracker mTracker = app.getTracker();

        mTracker.setScreenName("Credits toevoegen scherm");
        mTracker.send(new EventBuilder().build());

        // getExtras() is used without a null check, so the screen must be started with the payment
        // type extra.
        paymentType = ((UserService.PaymentType) getIntent().getExtras().getSerializable("nl.belnoro.commshare.key.TYPE"));
        amountText = "";

        bindListeners();

        // Lets the onResume that follows creation pass; any later resume closes the screen.
        resumeSkip = true;

        final AddCreditsActivity ca = this;

        binding.inputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                ca.onAmountFocusChanged(view, focus);
            }
        });

        // If the user's account allows it, show the spinner to choose the account used for the payment
        if(userService.getAuthUser().allowMismatchedAccount) {
            // Position 0 is the mismatched-account option; onClick reads the selected position to
            // choose mode 2.
            ArrayAdapter adapter = new ArrayAdapter(
                    ca,
                    android.R.layout.simple_list_item_1,
                    new String[] {
                            getString(R.string.title_purchase_with_mismatched_account_credentials),
                            getString(R.string.title_purchase_with_account_credentials)
                    }
            );

            binding.spinner.setVisibility(View.VISIBLE);
            binding.spinner.setAdapter(adapter);

            binding.footerText.setVisibility(View.VISIBLE);
        }

        dealer = userService.getDealer();

        float balance = 0f;

        // updateAmountViews(null) at the end of onCreate then replaces this text with "" because
        // amountText is still empty.
        binding.labelFour.setText(dealer.unitLabelFor(balance));

        // The dealer's tier price description, shown if available
        String wordingPara = dealer.tier_price_description;
        // A null or empty description hides the whole content block instead of showing an empty
        // title.
        if(wordingPara == null || "".equals(wordingPara)) {
            binding.contentLayout.setVisibility(View.GONE);
        } else {
            binding.titleText.setText(wordingPara);
        }

        // The tiers load asynchronously, so the chips and preset labels appear after onCreate has
        // returned.
        loadTierPrices();
        updateAmountViews(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A touch that starts outside the focused text field clears its focus and hides the keyboard;
     * clearing focus fires onAmountFocusChanged(false), which formats the typed amount.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Runs only after the user chooses to proceed in the mode-3 confirmation dialog.
     */
    private void confirmPurchase(String payAmount, int automaticSepaDirectDebit, DialogHandle view) {
        submitPayment(paymentType, payAmount, automaticSepaDirectDebit);
    }

    @Override
    public void onClick(View view) {
        if (view == binding.actionButton) {
            final TierPrice tp = (TierPrice)binding.inputText.getTag();

            // Input made up only of euro signs, separators and spaces does nothing.
            if(binding.inputText.getText().toString().replaceAll("[€,. ]", "").trim().equals("")) {
                return;
            }

            // Works on the formatted text: "€ 1.234,50" is stripped to "123450", divided by 100 to
            // 1234.5 and sent as "1234.5", so it expects the field to show two decimals.
            String payAmount = String.valueOf(((float)Float.parseFloat(binding.inputText.getText().toString().replaceAll("[€,. ]", ""))) / 100.0f);
            // Mode 1 is the default; a dealer that can pay with a mandate gets mode 3, which takes
            // precedence over the mismatched-account choice, and mode 2 applies only when that
            // option is allowed and selected.
            int automaticSepaDirectDebit = 1;

            if(userService.getDealer().canPayWithMandate()) {
                automaticSepaDirectDebit = 3;
            } else if(userService.getAuthUser().allowMismatchedAccount && binding.spinner.getSelectedItemPosition() == 0) {
                automaticSepaDirectDebit = 2;
            }

            // Mode 3 asks for confirmation first; the other modes submit at once and go on to the
            // payment URL.
            if(automaticSepaDirectDebit == 3) {
                final String finalPayAmount = payAmount;
                final int finalAutomaticSepaDirectDebit = automaticSepaDirectDebit;

                final AddCreditsActivity ca = this;

                BottomDialogs.createMessageDialog(
                        this,
                        "Transactie attentie",
                        String.format(
                                Locale.ENGLISH,
                                "U staat op het punt om %s %s te kopen. Weet u zeker dat u wilt doorgaan?",
                                finalPayAmount,
                                dealer.unitLabelFor(finalPayAmount)
                        ),
                        getString(R.string.btn_proceed),
                        getString(R.string.cancel),
                        dialogHandle -> ca.confirmPurchase(finalPayAmount, finalAutomaticSepaDirectDebit, dialogHandle)
                )
                .show();
            } else {
                submitPayment(paymentType, payAmount, automaticSepaDirectDebit);
            }
        }
    }

    // Set in onCreate so the first resume is skipped; any later resume closes the screen
    private boolean resumeSkip;

    /**
     * The onResume after creation only clears the flag; every later one finishes the screen, for
     * example on return from the payment page.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(resumeSkip) {
            resumeSkip = false;
        } else {
            finish();
        }
    }
}
