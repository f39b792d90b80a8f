/*
 * Chooses the first screen at start-up. Offline, the no-internet screen is shown at once and the
 * database is never asked. Online, a single read of the maintenance value decides between
 * maintenance and home, and a failed read falls back to home. Each choice, and the drawer's Home
 * item, goes through showFragment, which replaces whatever content_main holds.
 */
package fenbedor.pauranik.kahaniya.hindi;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import app.feedback.HomeFragment;
import app.feedback.MaintenanceFragment;
import app.feedback.NoInternetFragment;
import fenbedor.pauranik.kahaniya.hindi.CheckInternet.AppOpenManager;
import fenbedor.pauranik.kahaniya.hindi.CheckInternet.ConnectivityReceiver;

/**
 * Hosts the screens in content_main: the home screen when online, the no-internet screen when
 * offline, and the maintenance screen while the database's "maintenance" flag is true. The
 * navigation drawer's Home item always shows the home screen.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    AppOpenManager appOpenManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Created before the connectivity check, so it also exists on the offline path.
        appOpenManager = new AppOpenManager(this);

        if (!ConnectivityReceiver.isConnected()) {
            showFragment(new NoInternetFragment());
            return;
        }
        FirebaseDatabase.getInstance().getReference("maintenance")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // Only a stored true shows maintenance; a missing or non-true value, such
                        // as null when the node is absent, shows home.
                        if (Boolean.TRUE.equals(snapshot.getValue(Boolean.class))) {
                            showFragment(new MaintenanceFragment());
                        } else {
                            showFragment(new HomeFragment());
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        showFragment(new HomeFragment());
                    }
                });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Any other drawer item shows nothing new, but it still closes the drawer and counts as
        // handled.
        if (item.getItemId() == R.id.nav_home) {
            showFragment(new HomeFragment());
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawers();
        return true;
    }

    private void showFragment(Fragment fragment) {
        // The database answer arrives later, possibly after the activity has saved its state or
        // begun finishing. Committing then would throw, so the fragment is dropped instead.
        if (!isFinishing() && !getSupportFragmentManager().isStateSaved()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragment).commit();
        }
    }
}
