/*
 * Inflates the shared tab layout and only sets its title to the Discover string; nothing is added
 * to the layout's list area.
 */
package cam.light.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cam.light.android.R;

/**
 * The Discover tab of the main screen of this version.
 */
public class DiscoverFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.old_tab_fragment, container, false);
        ((TextView) view.findViewById(R.id.OldTab_title)).setText(R.string.discoverTab);
        return view;
    }
}
