/*
 * Builds the home screen. It inflates the layout, sets up four lists and a banner carousel, and
 * asks the shared DataViewModel for homepage data. When that data arrives, the received lists
 * replace the fragment's fields: null lists become empty ones, and the meditation and
 * evolving-spark lists keep only entries whose active flag is "1". Section headers open listing or
 * testimonial screens and pass whichever list the fields hold at click time, so they carry the
 * initial empty lists until data arrives. The carousel's image listener reads bannerData by page
 * index, so the carousel is set up only after banners are stored.
 */
package com.app.divinesparks.view.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.divinesparks.R;
import com.app.divinesparks.model.responses.BannerData;
import com.app.divinesparks.model.responses.Meditations;
import com.app.divinesparks.model.responses.Result;
import com.app.divinesparks.model.responses.Sessions;
import com.app.divinesparks.model.responses.Testimonials;
import com.app.divinesparks.view.activities.BookAppointmentActivity;
import com.app.divinesparks.view.activities.ListingActivity;
import com.app.divinesparks.view.activities.TestimonialActivity;
import com.app.divinesparks.view.adapters.EvolvingSparksListAdapter;
import com.app.divinesparks.view.adapters.MeditationZoneListAdapter;
import com.app.divinesparks.view.adapters.ReviewListAdapter;
import com.app.divinesparks.view.adapters.TopSessionAdapter;
import com.app.divinesparks.viewmodel.DataViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {
    List<Integer> images = new ArrayList<>();
    ArrayList<Integer> brand_images = new ArrayList<>();
    /**
     * The carousel takes its page count from this list's size when initCarousal runs, and page i
     * reads entry i of the list.
     */
    ArrayList<BannerData> bannerData = new ArrayList<>();
    ArrayList<Meditations> meditations = new ArrayList<>();
    ArrayList<Meditations> evolvingSparks = new ArrayList<>();
    ArrayList<Sessions> sessions = new ArrayList<>();
    ArrayList<Testimonials> testimonials = new ArrayList<>();

    /**
     * Supplied by the code that creates the fragment. getData calls getHomepageData on it each
     * time the view is created, so every new view starts a new request.
     */
    DataViewModel dataViewModel;
    RecyclerView recyclerView_top_sessions, recyclerView_meditation_zones, recyclerView_reviews, recyclerView_evolving_sparks;
    CarouselView carouselView;
    View rootView;

    public HomeFragment(DataViewModel dataViewModel) {
        this.dataViewModel = dataViewModel;
    }

    /**
     * Both loader helpers look up the progress view inside rootView, so they work only after
     * onCreateView has inflated the layout.
     */
    private void showLoader() {
        rootView.findViewById(R.id.pb).setVisibility(View.VISIBLE);
    }

    private void hideLoader() {
        rootView.findViewById(R.id.pb).setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        carouselView = rootView.findViewById(R.id.carouselView);
        recyclerView_top_sessions = rootView.findViewById(R.id.recyclerView_top_sessions);
        recyclerView_meditation_zones = rootView.findViewById(R.id.recyclerView_meditation_zones);
        recyclerView_reviews = rootView.findViewById(R.id.recyclerView_reviews);
        recyclerView_evolving_sparks = rootView.findViewById(R.id.recyclerView_evolving_sparks);
        // Three lists scroll sideways in a single row; the meditation zones use a two-column grid
        // instead.
        recyclerView_top_sessions.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView_evolving_sparks.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView_reviews.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView_meditation_zones.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Swallow clicks while the loader is shown
        rootView.findViewById(R.id.pb).setOnClickListener(v -> {
        });
        // getData only shows the loader and registers an observer. LiveData delivers values only
        // once the view lifecycle is started, which happens after onCreateView returns, so the
        // header listeners below are in place before any result is handled.
        getData();
        // Each lambda reads the field when clicked, not when it is created, so it sends whatever
        // list getData has stored by then. The evolving-sparks header sends no list until getData
        // replaces its listener.
        rootView.findViewById(R.id.top_sessions_ll).setOnClickListener(v -> startActivity(new Intent(getContext(), ListingActivity.class)
                .putExtra("title", "Book A Healing Session")
                .putParcelableArrayListExtra("sessions", sessions)));
        rootView.findViewById(R.id.evolving_sparks_ll).setOnClickListener(v -> startActivity(new Intent(getContext(), ListingActivity.class)
                .putExtra("title", "Evolving Sparks")));
        rootView.findViewById(R.id.meditation_ll).setOnClickListener(v -> startActivity(new Intent(getContext(), ListingActivity.class)
                .putExtra("title", "Meditation Zone")
                .putParcelableArrayListExtra("meditations", meditations)));
        rootView.findViewById(R.id.review_ll).setOnClickListener(v -> startActivity(new Intent(getContext(), TestimonialActivity.class)
                .putParcelableArrayListExtra("testimonials", testimonials)));
        // This fallback banner stays visible unless getData receives at least one carousel banner.
        rootView.findViewById(R.id.banner_book_session).setOnClickListener(v -> {
            startActivity(new Intent(getContext(), BookAppointmentActivity.class));
        });
        return rootView;
    }

    private void getData() {
        showLoader();
        // Observing with the view lifecycle owner drops the observer when the view is destroyed,
        // and a recreated view registers its own. hideLoader runs first for every emission,
        // including a null one.
        dataViewModel.getHomepageData(getContext()).observe(getViewLifecycleOwner(), new Observer<Result>() {
            @Override
            public void onChanged(Result result) {
                hideLoader();
                // A failed request gives null; the repository has already said so.
                if (result == null) return;
                meditations = result.getMeditations();
                evolvingSparks = result.getEvolving_sparks();
                sessions = result.getSessions();
                testimonials = result.getTestimonials();
                bannerData = result.getBanners();
                // Empty lists replace null ones so the filters, adapters and intent extras below
                // always get a list. bannerData is not replaced and is null-checked instead.
                if (evolvingSparks == null) {
                    evolvingSparks = new ArrayList<>();
                }
                if (meditations == null) {
                    meditations = new ArrayList<>();
                }
                if (sessions == null) {
                    sessions = new ArrayList<>();
                }
                if (testimonials == null) {
                    testimonials = new ArrayList<>();
                }
                // The carousel is shown and the fallback banner hidden only when at least one
                // banner exists; otherwise both keep their layout visibility. initCarousal runs
                // after bannerData is stored because it takes the page count from its size.
                if (bannerData != null && !bannerData.isEmpty()) {
                    initCarousal();
                    carouselView.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.banner_book_session).setVisibility(View.GONE);
                }
                // Keeps only entries whose is_active equals "1", ignoring case. For example, flags
                // "1", "0", "1" turn a list of three into a list of two. The field is then
                // replaced, so both adapters and headers see only active entries.
                ArrayList<Meditations> activeMeditationList = new ArrayList<>();
                for (Meditations meditation : meditations) {
                    if (meditation.getIs_active().equalsIgnoreCase("1")) {
                        activeMeditationList.add(meditation);
                    }
                }
                meditations = activeMeditationList;
                ArrayList<Meditations> activeEsList = new ArrayList<>();
                for (Meditations evolvingSpark : evolvingSparks) {
                    if (evolvingSpark.getIs_active().equalsIgnoreCase("1")) {
                        activeEsList.add(evolvingSpark);
                    }
                }
                evolvingSparks = activeEsList;
                // The adapters are rebuilt on every emission from the current, already filtered
                // lists.
                recyclerView_top_sessions.setAdapter(new TopSessionAdapter(getContext(), sessions));
                recyclerView_meditation_zones.setAdapter(new MeditationZoneListAdapter(getContext(), meditations, 4, "cat"));
                Log.e("ES Size", evolvingSparks.size() + "");
                recyclerView_evolving_sparks.setAdapter(new EvolvingSparksListAdapter(getContext(), evolvingSparks));
                recyclerView_reviews.setAdapter(new ReviewListAdapter(getContext(), testimonials));
                // These replace the listeners set in onCreateView. The evolving-sparks header now
                // also passes its filtered list, under the "meditations" key that the meditation
                // header uses too.
                rootView.findViewById(R.id.top_sessions_ll).setOnClickListener(v -> startActivity(new Intent(getContext(), ListingActivity.class)
                        .putExtra("title", "Book A Healing Session")
                        .putParcelableArrayListExtra("sessions", sessions)));
                rootView.findViewById(R.id.evolving_sparks_ll).setOnClickListener(v -> startActivity(new Intent(getContext(), ListingActivity.class)
                        .putExtra("title", "Evolving Sparks")
                        .putParcelableArrayListExtra("meditations", evolvingSparks)
                ));
                rootView.findViewById(R.id.meditation_ll).setOnClickListener(v -> startActivity(new Intent(getContext(), ListingActivity.class)
                        .putExtra("title", "Meditation Zone")
                        .putParcelableArrayListExtra("meditations", meditations)));
                rootView.findViewById(R.id.review_ll).setOnClickListener(v -> startActivity(new Intent(getContext(), TestimonialActivity.class)
                        .putParcelableArrayListExtra("testimonials", testimonials)));
            }
        });
    }

    /**
     * Must run after bannerData holds the banners. Setting the page count fixes the indexes 0 to
     * size-1 that imageListener passes to bannerData.get.
     */
    private void initCarousal() {
        carouselView.setImageListener(imageListener);
        carouselView.setPageCount(bannerData.size());
    }

    /**
     * The carousel calls this for each page index i. It loads the banner from the fixed base path
     * plus that entry's image name, shows the bundled banner as a placeholder, and lets Glide
     * cache both the original and the resized image on disk.
     */
    ImageListener imageListener = (i, imageView) -> {
        Glide.with(this)
                .load("https://www.banner-host.example/admin/assets/images/banners/" + bannerData.get(i).getImage())
                .placeholder(R.drawable.banner_home).
                diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        // The link is read from bannerData at click time. A null or empty link opens the site's
        // home page; any other value is parsed as a URI and opened with ACTION_VIEW.
        imageView.setOnClickListener(v -> {
            String text = bannerData.get(i).getLink();
            // Banners without their own link open the website
            if (text == null || text.isEmpty()) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.banner-host.example/")));
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
            }
        });

    };


}
