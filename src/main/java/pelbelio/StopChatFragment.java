/*
 * Start screen at page 0 of the chat pager. It plays a looping animation and shows icons for the
 * saved country and gender filters. These come from the same meetChatCountry and meetChatType
 * preferences that connectAndRequestNext sends. Its country, gender and start buttons are wired to
 * their click listeners. loadCountryFlag and setGenderIcon reread the preferences each time, so
 * calling them again refreshes the icons.
 */
package pelbelio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import cam.light.android.R;
import cam.light.android.activities.MainActivity;

import app.databinding.MeetScreenBinding;

import app.dialogs.CountryList;
import app.dialogs.CountryPickerDialog;

import app.main.Preferences;

import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;

public class StopChatFragment extends Fragment {
    /**
     * Index of this page in ChatPagerAdapter. The chat page sits at DEFAULT_POSITION + 1 and the
     * extra page at + 2, and other classes use this value to return to the start screen.
     */
    public static final int DEFAULT_POSITION = 0;
    public MeetScreenBinding binding;
    public Context context;
    public MainActivity mainActivity;
    public CountryPickerDialog countryDialog;
    public CountryList genderDialog;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mainActivity = (MainActivity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.stop_chat_msg_frag, container, false);

        // Both icon loads write into binding, so they must run after inflation.
        loadCountryFlag();
        setGenderIcon();

        binding.animView.setAnimation("anim/chat_anim_1.json");
        // INFINITE keeps the animation looping for as long as the view plays it.
        binding.animView.setRepeatCount(LottieDrawable.INFINITE);
        binding.animView.playAnimation();

        binding.countryBtn.setOnClickListener(new MenuClickListener(this));
        binding.genderBtn.setOnClickListener(new OptionsClickListener(this));
        binding.startChatBtn.setOnClickListener(new ShakeClickListener(this));
        return binding.getRoot();
    }

    /**
     * An empty stored country, the default, shows the earth icon. Any other value loads that
     * country's flag, with a placeholder until it arrives.
     */
    public final void loadCountryFlag() {
        String flag = Preferences.getString2(mainActivity, "meetChatCountry", "");
        if (flag.isEmpty()) {
            binding.meetCountryImg.setImageDrawable(getResources().getDrawable(R.drawable.earth_icon));
        } else {
            Glide.with(context).load(CountryPickerDialog.getFlagPath(flag)).placeholder(R.drawable.img_placeholder).into(binding.meetCountryImg);
        }
    }

    public final void setGenderIcon() {
        // Only "m" and "f" get single-gender icons; the default "all" and any other value show the
        // combined icon.
        String icon = Preferences.getString2(context, "meetChatType", "all");
        if (icon.equals("m")){
            binding.meetGenderImg.setImageDrawable(getResources().getDrawable(R.drawable.male_geneder));
        }
        else if (icon.equals("f")){
            binding.meetGenderImg.setImageDrawable(getResources().getDrawable(R.drawable.female_gender));
        }else {
            binding.meetGenderImg.setImageDrawable(getResources().getDrawable(R.drawable.male_female_gender));
        }
    }
}
