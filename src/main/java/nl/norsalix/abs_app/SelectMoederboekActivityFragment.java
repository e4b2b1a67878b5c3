/*
 * Fragment that only inflates the fragment_select_moederboek layout and holds no state or logic.
 */
package nl.norsalix.abs_app;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A placeholder fragment containing a simple view.
 */
public class SelectMoederboekActivityFragment extends Fragment {

    public SelectMoederboekActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // False is passed so that the inflated view is returned unattached and the framework adds
        // it to the container itself.
        View view = inflater.inflate(R.layout.fragment_select_moederboek, container, false);
        return view;
    }
}
