/*
 * Fragment that inflates a fixed no-internet layout and holds no state or logic.
 */
package app.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import fenbedor.pauranik.kahaniya.hindi.R;

public class NoInternetFragment extends Fragment {

    /**
     * The framework recreates fragments through a public no-argument constructor.
     */
    public NoInternetFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_no_internet, container, false);
    }
}
