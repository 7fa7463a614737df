/*
 * Shows a two-column grid of countries in a dialog and remembers the choice separately for video
 * and chat. The constructor styles the window, reads the saved country, builds the list with "all"
 * first followed by the codes from an asset JSON array, and attaches CountryAdapter. The adapter
 * binds each row with a localized name and a flag and hands taps to CountryItemClickListener,
 * which writes back selectedCountry and the adapter's selectedIndex that binding also updates.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ImageTextImageBinding;
import app.databinding.RecyclerBinding;
import app.main.Preferences;

import cam.light.android.R;
import cam.light.android.Utiles.SecureData;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public final class CountryPickerDialog extends Dialog {
    public final Context context;
    public final OnCountrySelectedListener listener;
    public final RecyclerBinding binding;
    public final ArrayList<String> countries = new ArrayList<>();
    /**
     * Empty means no specific country, shown as the "all" row; otherwise it holds one of the codes
     * in countries.
     */
    public String selectedCountry = "";
    public final boolean isVideo;

    public interface OnCountrySelectedListener {
        void onCountrySelected();
    }

    public CountryPickerDialog(Context context, OnCountrySelectedListener listener, boolean isVideo) {
        super(context);
        this.context = context;
        this.isVideo = isVideo;
        this.listener = listener;

        // Must run before setContentView, since a window feature cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.select_country_dialog, null, false);
        setContentView(binding.getRoot());

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.windowAnimations = R.style.bounceDialogAnim;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        getWindow().setGravity(Gravity.CENTER);

        // An unsaved key reads as "", which checks the "all" row during binding.
        if (isVideo)
            selectedCountry = Preferences.getString2(context, "meetVideoCountry", "");

        else
            selectedCountry = Preferences.getString2(context, "meetChatCountry", "");
        // all button
        countries.add("all");

        // load countries
        JSONArray countryArray = null;
        // "all" was added first, so it sits at index 0, matching the adapter's default
        // selectedIndex; if opening or parsing the asset fails, the exception is printed and the
        // list keeps only "all".
        try {
            InputStream inputStream = context.getAssets().open("countries_iso.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            // The bytes are decoded as UTF-8 and must form a top-level JSON array, or
            // JSONException leaves countryArray null.
            String json = new String(buffer, StandardCharsets.UTF_8);
            countryArray = new JSONArray(json);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (countryArray != null) {
            for (int i = 0; i < countryArray.length(); i++) {
                try {
                    // An entry that getString rejects is printed and skipped, so the remaining
                    // entries still load.
                    countries.add(countryArray.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // set adapter
        CountryAdapter adapter = new CountryAdapter();

        // Two columns, with each position's span decided by HeaderSpanSizeLookup.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup());

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    public final class CountryAdapter extends RecyclerView.Adapter {
        public final CountryPickerDialog dialog;
        /**
         * Starts at 0, the position of "all", and is moved to the checked row by onBindViewHolder
         * and by clicks.
         */
        public int selectedIndex = 0;

        public CountryAdapter() {
            dialog = CountryPickerDialog.this;
        }

        @Override
        public final int getItemCount() {
            return countries.size();
        }

        public final class CountryViewHolder extends RecyclerView.ViewHolder {
            public final CountryAdapter adapter;
            public final ImageTextImageBinding binding;

            public CountryViewHolder(ImageTextImageBinding b) {
                super(b.getRoot());
                adapter = CountryAdapter.this;
                binding = b;
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            ImageTextImageBinding b = DataBindingUtil.inflate(inflater, R.layout.country_select_item, recyclerView, false);
            return new CountryViewHolder(b);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CountryViewHolder vh = (CountryViewHolder) holder;
            String iso = countries.get(position);
            ImageTextImageBinding b = vh.binding;

            // mark who is selected/default
            if (vh.adapter.dialog.selectedCountry.isEmpty() && iso.equals("all")) {
                selectedIndex = vh.getAdapterPosition();
                b.check.setVisibility(View.VISIBLE);
            } else if (iso.equals(vh.adapter.dialog.selectedCountry)) {
                selectedIndex = vh.getAdapterPosition();
                b.check.setVisibility(View.VISIBLE);
            } else
                b.check.setVisibility(View.GONE);

            if (iso.equals("all")) {
                b.countryNameText.setText(dialog.context.getResources().getString(R.string.all_countries));
                Drawable earthIcon = ResourcesCompat.getDrawable(dialog.context.getResources(), R.drawable.earth_icon, null);
                Glide.with(vh.itemView.getContext()).load(earthIcon).into(b.flagImg);

            } else {
                // Locale upper-cases the country code, so "fr" and "FR" give the same name,
                // returned in the device's default display locale.
                String language = Locale.getDefault().getLanguage();
                Locale locale = new Locale(language, iso);
                String country = locale.getDisplayCountry();
                b.countryNameText.setText(country);

                // The placeholder shows until the flag loads; a fresh click listener is set on
                // every bind, so a recycled row always carries the country it now shows.
                Glide.with(vh.itemView.getContext())
                        .load(getFlagPath(iso))
                        .placeholder(R.drawable.img_placeholder)
                        .into(b.flagImg);
            }

            // card item select
            b.getRoot().setOnClickListener(new CountryItemClickListener(vh, iso));
        }
    }

    /**
     * Calls ensureLoaded before reading SecureData.appVersionKey, then appends the flag path; for
     * "de" the result is that key followed by "assets/flags/de.png".
     */
    static public String getFlagPath(String iso) {
        SecureData.ensureLoaded();
        return SecureData.appVersionKey + "assets/flags/" + iso + ".png";
    }
}
