/*
 * A ViewPager whose touch handling can be switched off, plus the callback contract the
 * registration pages use to talk to their host. While pagingEnabled is false, both touch hooks
 * return false without calling the ViewPager code, so drags never move a page; the host still
 * changes pages in code. setPagingEnabled can be called at any time and takes effect on the next
 * touch event.
 */
package nl.sollerex.stapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that the user can be kept from swiping; the host moves it with setCurrentItem.
 */
public class NonSwipableViewPager extends ViewPager {

    /**
     * What the registration pages ask of their host activity.
     */
    public interface RegisterPageCallback {
        /** Moves the pager to the next page. */
        void goNext();

        /** The itsme subject of the registering user, or null without itsme. */
        String getSub();

        /** The security hash that came with the itsme identity, or null without itsme. */
        String getSecurityHash();

        /** The country of the registration ("nl" or "be"). */
        String getCountry();

        /** The registration code. */
        String getAccessCode();

        /**
         * RegisterCodeFragment calls this with the trimmed, non-empty code just before goNext.
         */
        void onCodeAccepted(String code);

        /** The account was created and the code is no longer needed. */
        void onAccountCreated();

        /** The user confirmed the account: back to the start. */
        void onAccountConfirmed();
    }

    private boolean pagingEnabled = true;

    public NonSwipableViewPager(Context context) {
        super(context);
    }

    public NonSwipableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Short-circuit: when disabled, super never sees the event, so no drag state builds up.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }
}
