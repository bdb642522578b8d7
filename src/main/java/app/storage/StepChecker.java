/*
 * Decides per onboarding step whether it applies and whether it is done; applicability reads only
 * dealer flags, while completion reads the user's fields plus the dealer's nameDetailsMandatory.
 */
package app.storage;

import java.util.Arrays;
import java.util.List;

import app.user.AuthUser;
import nl.sollerex.stapp.in.api.model.Dealer;

/**
 * The steps a user finishes after signing up, which of them the dealer asks for, and which are
 * done.
 */
public final class StepChecker {

    public enum Step {
        USER_INFORMATION, DRIVERS_LICENSE, BANK_ACCOUNT, PLAN_PAID
    }

    /**
     * Every step, in the order the home screen shows them.
     */
    public static final List<Step> STEPS = Arrays.asList(Step.values());

    private StepChecker() {
    }

    /**
     * The licence is asked for unless the dealer lets it be skipped, a bank account when the
     * dealer charges, the plan when the dealer sells plans; the user information always.
     */
    public static boolean isStepApplicable(Step step, AuthUser user, Dealer dealer) {
        // user is not read here; dealer must be non-null for every step but USER_INFORMATION,
        // which falls to the default.
        switch (step) {
            case DRIVERS_LICENSE:
                return !dealer.canSkipLicenseValidation();
            case BANK_ACCOUNT:
                return dealer.mustCharge;
            case PLAN_PAID:
                return dealer.is_plan_provider;
            default:
                return true;
        }
    }

    /**
     * User information is done with name, zip code and city (and address and street number when
     * the dealer asks for them); the bank account with one for each kind of account the user has.
     */
    public static boolean isStepCompleted(Step step, AuthUser user, Dealer dealer) {
        switch (step) {
            case USER_INFORMATION:
                // An empty string counts as missing, but a string of spaces counts as filled.
                return filled(user.firstName) && filled(user.lastName) && filled(user.zipCode) && filled(user.city)
                        && (!dealer.nameDetailsMandatory || filled(user.address) && filled(user.streetNumber));
            case DRIVERS_LICENSE:
                return user.driverslicenseUploaded;
            case BANK_ACCOUNT:
                // A user who is both private and business needs both accounts; a user who is
                // neither passes with none.
                return (!user.isPrivate || filled(user.privateBankAccount))
                        && (!user.isBusiness || filled(user.businessBankAccount));
            // Reached for PLAN_PAID and for any step added to the enum without its own case.
            default:
                return user.planPaid;
        }
    }

    private static boolean filled(String value) {
        return value != null && !value.isEmpty();
    }
}
