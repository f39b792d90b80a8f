/*
 * Shows a fixed maintenance message in its own layout, asking the user to go to Home from the
 * navigation. It keeps no state and has no behaviour beyond building this view.
 */
package app.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import fenbedor.pauranik.kahaniya.hindi.R;

public class MaintenanceFragment extends Fragment {
    TextView maintenanceText;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_maintainence_mode, container, false);
        maintenanceText = rootView.findViewById(R.id.txt_maintainence);
        // The doubled newlines put blank lines between the parts of the message.
        maintenanceText.setText("Maintainence Mode is ON \n\n Sorry for this inconvenience \n\n Still interested to use the app \n Click Home button from Navigation");
        return rootView;
    }
}
