/*
 * Waiting page at index 0 of the call pager. It shows the current gender and country filters as
 * icons, opens their pickers on tap, and loops a Lottie animation whose progress moves a
 * three-page tutorial pager. onCreateView wires all of this and starts the animation. onPause
 * stops and rewinds it and onResume restarts it, both only once tutorialStarted is set. The
 * filters live in Preferences under meetVideoType and meetVideoCountry, which
 * VideoChatFragment.nextCall also reads when asking for a match.
 */
package app.call.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

import cam.light.android.R;

import app.databinding.TutorialBaseBinding;
import app.dialogs.CountryList;
import app.dialogs.CountryPickerDialog;
import app.main.CubePageTransformer;
import app.main.Preferences;

public class StopRemoteVideoFragment extends Fragment {
    public static final int defaultIndex;
    /**
     * Set at the end of onCreateView. It keeps onPause and onResume from touching binding before
     * the view is inflated.
     */
    public boolean tutorialStarted = false;
    /**
     * Set in onAttach. The icon updates and the dialog listeners depend on it, so they need the
     * fragment attached.
     */
    public Context context;
    public CountryList genderDialog;
    public CountryPickerDialog countryDialog;
    /**
     * Null until onCreateView runs. The update methods dereference it without a check.
     */
    public TutorialBaseBinding binding;

    static{
        defaultIndex = 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public StopRemoteVideoFragment(){}

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.stop_remote_video_frag,
                container, false);

        // Icons are set from the stored filters before the buttons are wired, so the page opens
        // showing the saved choices.
        updateGenderIcon();
        updateCountryIcon();

        binding.countryBtn
                .setOnClickListener(new ShowDialogClickListener(this));

        binding.genderBtn.setOnClickListener(new ShowInfoClickListener(this));

        binding.waitAnim.setAnimation("anim/tutorial.json");
        // Loops forever at 0.6x speed. TutorialAnimationListener maps each cycle's fraction onto a
        // tutorial page.
        binding.waitAnim.setRepeatCount(LottieDrawable.INFINITE);
        binding.waitAnim.setSpeed(0.6f);
        binding.waitAnim
                .addAnimatorUpdateListener(new TutorialAnimationListener(this));

        // Uses the child fragment manager because the tutorial pages are nested inside this
        // fragment.
        TutorialPagerAdapter adapter = new TutorialPagerAdapter(getChildFragmentManager(), getLifecycle());
        binding.pagerView.setAdapter(adapter);
        // A limit of 3 keeps all three tutorial pages alive, so none is torn down as the animation
        // cycles through them.
        binding.pagerView.setOffscreenPageLimit(3);
        // Swiping is off, so pages change only through the animation listener and the resets to
        // page 0.
        binding.pagerView.setUserInputEnabled(false);
        binding.pagerView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        binding.pagerView.setPageTransformer(new CubePageTransformer());

        // The flag is set before playback, then the animation and pager are both put at their
        // start so they begin in step.
        tutorialStarted = true;
        binding.waitAnim.setProgress(0f);
        binding.waitAnim.playAnimation();
        binding.pagerView.setCurrentItem(0);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the binding's surfaceView; the check skips this if the view was never inflated.
        if(binding != null){
            binding.surfaceView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses, then rewinds the animation and pager to their start, so resuming begins a fresh,
        // aligned cycle.
        if (tutorialStarted) {
            binding.waitAnim.pauseAnimation();
            // reset binding properties
            binding.waitAnim.setProgress(0f);
            binding.pagerView.setCurrentItem(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (tutorialStarted) {
            binding.waitAnim.setProgress(0f);
            binding.waitAnim.playAnimation();
            binding.pagerView.setCurrentItem(0);
        }
    }

    /**
     * A stored country that is empty (the default) shows the earth icon. Any other value makes
     * Glide load the flag at CountryPickerDialog.getFlagPath, showing a placeholder until it
     * arrives. Needs binding and context set, and is called from onCreateView and
     * ConfirmDismissCallback.
     */
    public void updateCountryIcon() {
        String country = Preferences.getString2(
                context, "meetVideoCountry", "");

        if(country.isEmpty()){
            binding.meetCountryImg.setImageDrawable(
                    ResourcesCompat.getDrawable(
                            getResources(),
                            R.drawable.earth_icon,
                            null));

        } else {
            Glide.with(context)
                    .load(CountryPickerDialog.getFlagPath(country))
                    .placeholder(R.drawable.img_placeholder)
                    .into(binding.meetCountryImg);
        }
    }

    /**
     * Maps the stored meetVideoType to an icon: "m" gives the male icon, "f" the female icon, and
     * anything else, including the default "all", the combined icon. Example: a stored "x" shows
     * the combined icon.
     */
    public void updateGenderIcon() {
        String type = Preferences.getString2(
                context, "meetVideoType", "all");
        if (type.equals("m")) {
            binding.meetGenderImg.setImageDrawable(
                    ResourcesCompat.getDrawable(
                            getResources(),
                            R.drawable.male_geneder,
                            null));

        } else if (type.equals("f")) {
            binding.meetGenderImg.setImageDrawable(
                    ResourcesCompat.getDrawable(
                            getResources(),
                            R.drawable.female_gender,
                            null));

        } else {
            binding.meetGenderImg.setImageDrawable(
                    ResourcesCompat.getDrawable(
                            getResources(),
                            R.drawable.male_female_gender,
                            null));
        }
    }

    /**
     * Shows one drawable as a plain ImageView. The resource id travels in the arguments under
     * "imgRes", so newInstance is the way to set it. Without arguments, imageRes keeps its current
     * value, which is 0 on a fresh instance.
     */
    public static class TutorialImageFragment extends Fragment {
        public int imageRes;

        public static TutorialImageFragment newInstance(int imageRes) {
            TutorialImageFragment fragment = new TutorialImageFragment();
            Bundle args = new Bundle();
            args.putInt("imgRes", imageRes);
            fragment.setArguments(args);
            return fragment;
        }

        public TutorialImageFragment(){}

        @Override
        public View onCreateView(
                LayoutInflater inflater,
                ViewGroup container,
                Bundle savedInstanceState) {

            if (getArguments() != null) {
                imageRes = getArguments().getInt("imgRes");
            }

            ImageView imageView = new ImageView(getContext());
            imageView.setImageDrawable(
                    ResourcesCompat
                            .getDrawable(
                                    getResources(),
                                    imageRes,
                                    null));
            return imageView;
        }
    }

    /**
     * Holds the three tutorial image pages, created once in the constructor. createFragment
     * returns the stored instance for each position.
     */
    public final class TutorialPagerAdapter extends FragmentStateAdapter {
        public final ArrayList<Fragment> fragments = new ArrayList<>();

        public TutorialPagerAdapter(
                @NonNull FragmentManager fm,
                @NonNull Lifecycle lifecycle) {
            super(fm, lifecycle);

            fragments.add(0, TutorialImageFragment.newInstance(R.drawable.text_logo_png));
            fragments.add(1, TutorialImageFragment.newInstance(R.drawable.tutorial_2));
            fragments.add(2, TutorialImageFragment.newInstance(R.drawable.tutorial_3));

        }

        @Override
        public final int getItemCount() {
            // The count is fixed at 3, so the list must keep exactly three entries for
            // fragments.get to stay in range.
            return 3;
        }

        @Override
        public final Fragment createFragment(int position) {
            return fragments.get(position);
        }
    }
}
