/*
 * Hosts the app's four-section bottom navigation: a TabLayout whose custom tab views are built in
 * setUpTabs, and a content container that home, cart, profile and menu each fill by replacing it
 * with a new fragment. Tab selection and fragment swapping are tied in both directions. Picking a
 * tab calls the matching method, and each method selects its own tab, so the bar and the content
 * stay in step whichever side starts the change. The launching intent's "tab" extra chooses the
 * first section shown, and the DataViewModel is handed only to the home fragment.
 */
package com.app.divinesparks.view.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.app.divinesparks.R;
import com.app.divinesparks.view.fragments.HomeFragment;
import com.app.divinesparks.view.fragments.MenuFragment;
import com.app.divinesparks.view.fragments.ProfileFragment;
import com.app.divinesparks.view.fragments.PurchasedFragment;
import com.app.divinesparks.viewmodel.DataViewModel;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public class HomeActivity extends AppCompatActivity {

    TabLayout tabLayout;
    FragmentManager fragmentManager;
    ImageView main_logo;
    TextView main_heading;
    /**
     * Labels indexed by tab position 0..3; only the selected tab shows its label, and the others
     * show an empty string.
     */
    String[] navLabels;
    String currentTitle = "";
    /**
     * Start-section code from the intent: "2" opens Purchase, "3" opens Profile, and anything else
     * opens Home.
     */
    String tab = "";
    DataViewModel dataViewModel;
    int currentTab = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Scoped to this activity, so the same DataViewModel instance survives configuration
        // changes and is passed into each new HomeFragment.
        dataViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        navLabels = new String[]{"Home", "Purchase", "Profile", "More"};

        tab = getIntent().getStringExtra("tab");
        // A missing extra falls back to "1", which setUpTabs treats as Home.
        if(tab == null) tab = "1";

        tabLayout = findViewById(R.id.tablayout);
        fragmentManager = getSupportFragmentManager();
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState);
            }
        }, false);

        // Must run after fragmentManager is assigned, since setUpTabs ends by committing the first
        // fragment.
        setUpTabs(tabLayout);
    }


    private void setUpTabs(TabLayout tabLayout) {
        int[] images = new int[]{
                R.drawable.ic_home,
                R.drawable.purchased,
                R.drawable.profile,
                R.drawable.ic_more
        };
        // Builds one custom view per tab; the count 4 must match both images and navLabels, or
        // indexing past their end throws.
        for (int i = 0; i < 4; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.nav_tab, null);
            TextView tv = view.findViewById(R.id.nav_label);
            ImageView imageView = view.findViewById(R.id.nav_icon);
            LinearLayout linearLayout = view.findViewById(R.id.wrapper);
            imageView.setImageResource(images[i]);
            // Tab 0 is drawn as selected from the start because TabLayout selects the first tab
            // added to an empty bar, and the listener below does not exist yet to style it.
            if(i == 0){
                tv.setText(navLabels[i]);
                tv.setTextColor(getResources().getColor(R.color.white));
                imageView.setColorFilter(getResources().getColor(R.color.white));
                linearLayout.setBackground(AppCompatResources.getDrawable(HomeActivity.this, R.drawable.bottom_selected));
            }else {
                tv.setText("");
                tv.setTextColor(getResources().getColor(R.color.bottom_bar_text));
                imageView.setColorFilter(getResources().getColor(R.color.bottom_bar_text));
                linearLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
            tabLayout.addTab(tabLayout.newTab().setCustomView(view));
            Log.e(">>>>>> ", "" + i);
        }


        // Registered after the tabs are added, so the automatic selection of tab 0 above never
        // reaches it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 1 to 3 map to their sections and any other position falls to Home. The
                // section method selects this same tab again, but it is already selected, so
                // TabLayout routes that call to onTabReselected and the chain stops.
                switch (tab.getPosition()) {
                    case 1:
                        currentTab = 1;
                        cart(tabLayout);
                        break;
                    case 2:
                        currentTab = 2;
                        profile(tabLayout);
                        break;
                    case 3:
                        currentTab = 3;
                        menu(tabLayout);
                        break;
                    default:
                        currentTab = 0;
                        home(tabLayout);
                        break;
                }

                View view = tab.getCustomView();

                TextView tv = view.findViewById(R.id.nav_label);
                ImageView imageView = view.findViewById(R.id.nav_icon);
                LinearLayout linearLayout = view.findViewById(R.id.wrapper);

                // Restores the label for the newly selected tab and applies the highlighted
                // background and white tint, the mirror of onTabUnselected.
                tv.setText(navLabels[tab.getPosition()]);

                linearLayout.setBackground(AppCompatResources.getDrawable(HomeActivity.this, R.drawable.bottom_selected));
                tv.setTextColor(getResources().getColor(R.color.white));
                imageView.setColorFilter(getResources().getColor(R.color.white));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();

                TextView tv = view.findViewById(R.id.nav_label);
                ImageView imageView = view.findViewById(R.id.nav_icon);
                LinearLayout linearLayout = view.findViewById(R.id.wrapper);

                // Hides the label and returns to the inactive tint, so only one tab at a time
                // shows text.
                tv.setText("");
                tv.setTextColor(getResources().getColor(R.color.bottom_bar_text));
                imageView.setColorFilter(getResources().getColor(R.color.bottom_bar_text));
                linearLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Picks the first section. For "2", cart selects tab 1, which fires onTabSelected and runs
        // cart once more before the re-selection stops; Home needs no such pass because tab 0 is
        // already selected. The field is then set back to "1".
        if(tab.equalsIgnoreCase("2")){
            cart(tabLayout);
            tab = "1";
        } else if(tab.equalsIgnoreCase("3")){
            profile(tabLayout);
            tab = "1";
        }else{
            home(tabLayout);
        }
    }

    /**
     * Each section method swaps the container for a fresh fragment, so anything held by the
     * previous fragment is dropped on every tab switch. requireNonNull turns a missing tab index
     * into an immediate exception.
     */
    public void home(View view) {
        currentTitle = "";
        HomeFragment fragment = new HomeFragment(dataViewModel);
        fragmentManager
                .beginTransaction()
                .replace(R.id.content, fragment)
                .commit();
        Objects.requireNonNull(tabLayout.getTabAt(0)).select();
    }


    private void cart(View view) {
        currentTitle = "Shop By Category";
        Fragment fragment = new PurchasedFragment();
        fragmentManager
                .beginTransaction()
                .replace(R.id.content, fragment)
                .commit();
        Objects.requireNonNull(tabLayout.getTabAt(1)).select();
    }

    public void profile(View view) {
        currentTitle = "Profile";
        ProfileFragment profileFragment = new ProfileFragment();
        fragmentManager
                .beginTransaction()
                .replace(R.id.content, profileFragment)
                .commit();
        Objects.requireNonNull(tabLayout.getTabAt(2)).select();
    }


    private void menu(View view) {
        MenuFragment menuFragment = new MenuFragment();
        fragmentManager
                .beginTransaction()
                .replace(R.id.content, menuFragment)
                .commit();
        Objects.requireNonNull(tabLayout.getTabAt(3)).select();
    }
}
