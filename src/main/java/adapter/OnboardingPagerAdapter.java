/*
 * Feeds a pager four onboarding pages, each a PageFragment that fills its page with one centred
 * image. The pager asks getCount for the page total and calls getItem only for a position whose
 * fragment the FragmentManager does not yet hold.
 */
package adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import nl.sollerex.stapp.in.R;

/**
 * The four onboarding pages: a picture each; OnboardingActivity shows the texts below the pager.
 */
public class OnboardingPagerAdapter extends FragmentPagerAdapter {

    public OnboardingPagerAdapter(FragmentManager fm) {
        // With this behaviour only the page on screen is resumed, and the pages beside it stay
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return new PageFragment();
    }

    @Override
    public int getCount() {
        return 4;
    }

    /**
     * Public and static with no constructor of its own, so the FragmentManager can recreate it
     * after the process is restored.
     */
    public static class PageFragment extends Fragment {

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            ImageView image = new ImageView(inflater.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            image.setImageResource(R.drawable.onboarding_art);
            return image;
        }
    }
}
