/*
 * Shows the user's orders, fetched from the server, in a scrolling list under two tab labels whose
 * highlight flips when tapped. onCreateView inflates the layout, binds the views, installs an
 * empty placeholder adapter, wires the tab taps and then starts getOrderList. That request runs
 * asynchronously through Retrofit. Its callback hides the progress bar and then either swaps in an
 * order adapter or reports the error. The callbacks depend on rootView and recyclerView, which
 * onCreateView assigns before the request starts.
 */
package com.app.divinesparks.view.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.divinesparks.R;
import com.app.divinesparks.model.responses.OrderData;
import com.app.divinesparks.model.responses.OrderResponseClass;
import com.app.divinesparks.network.ApiService;
import com.app.divinesparks.utility.Utilities;
import com.app.divinesparks.view.adapters.MeditationZoneListAdapter;
import com.app.divinesparks.view.adapters.OrderListAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchasedFragment extends Fragment {
    TextView tv_med_zones, tv_sessions;
    RecyclerView recyclerView;
    List<Integer> images = new ArrayList<>();
    ArrayList<Integer> brand_images = new ArrayList<>();
    /**
     * Kept so the loader helpers and the click wiring can look up views after inflation; it is
     * null until onCreateView runs.
     */
    View rootView;



    /**
     * Needs rootView already inflated, so it only works once onCreateView has run.
     */
    private void showLoader() {
        rootView.findViewById(R.id.pb).setVisibility(View.VISIBLE);
    }

    private void hideLoader() {
        rootView.findViewById(R.id.pb).setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_purchase, container, false);

        tv_med_zones = rootView.findViewById(R.id.tv_med_zones);
        tv_sessions = rootView.findViewById(R.id.tv_sessions);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Gives the list an empty adapter at once, so it has something to lay out until the order
        // response replaces it.
        MeditationZoneListAdapter adapter = new MeditationZoneListAdapter(getContext(), new ArrayList<>(), 0, "c");
        recyclerView.setAdapter(adapter);


        rootView.findViewById(R.id.tv_med_zones).setOnClickListener(view -> setSelection(0));
        rootView.findViewById(R.id.tv_sessions).setOnClickListener(view -> setSelection(1));
        // Swallow taps on the loader so views below it don't react
        rootView.findViewById(R.id.pb).setOnClickListener(view -> {});
        // Called last, after every view it touches is bound, since showLoader and the callbacks
        // read rootView and recyclerView.
        getOrderList();
        return rootView;
    }

    /**
     * Only recolors the two labels and leaves the list as it is: 0 gives tv_med_zones white text
     * on the primary color and dims tv_sessions, while any other value, such as 1, does the
     * reverse.
     */
    private void setSelection(int selection) {
        if (selection == 0) {
            tv_med_zones.setTextColor(getContext().getResources().getColor(R.color.white));
            tv_med_zones.setBackgroundColor(getContext().getResources().getColor(R.color.color_primary));
            tv_sessions.setTextColor(getContext().getResources().getColor(R.color.txtcolor));
            tv_sessions.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        } else {
            tv_sessions.setTextColor(getContext().getResources().getColor(R.color.white));
            tv_sessions.setBackgroundColor(getContext().getResources().getColor(R.color.color_primary));
            tv_med_zones.setTextColor(getContext().getResources().getColor(R.color.txtcolor));
            tv_med_zones.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        }
    }

    private void getOrderList() {
        showLoader();
        ApiService apiService = ApiService.getInstance();
        HashMap<String,String> header = Utilities.getHeaderMap();
        HashMap<String,String> params = new HashMap<>();
        // The only request parameter is the email stored under the key divine_spark_is_email; the
        // header map comes from Utilities.
        params.put("email", Utilities.getStringValue(getContext(),"divine_spark_is_email"));
        Log.e("getOrderList",params.toString());
        apiService.createFactoryApi()
                .getOrderListData(header,params)
                .enqueue(new Callback<OrderResponseClass>() {
                    @Override
                    public void onResponse(Call<OrderResponseClass> call, Response<OrderResponseClass> response) {
                        hideLoader();
                        // A response without a body, such as a Retrofit HTTP error response, only
                        // hides the loader and leaves the placeholder list.
                        if (response.body() != null) {
                            Log.e("getOrderList",new Gson().toJson(response.body()));
                            // Status "1" in any letter case counts as success; any other status
                            // shows the server message in an alert, where a null message prints as
                            // the text null through string concatenation.
                            if (response.body().getStatus().equalsIgnoreCase("1")) {

                                ArrayList<OrderData > orderArrayList = response.body().getResult();
                                // A missing result list becomes an empty one, so the adapter
                                // always gets a non-null list and shows no rows.
                                if (orderArrayList == null) {
                                    orderArrayList = new ArrayList<>();
                                }
                                OrderListAdapter adapter = new OrderListAdapter(getContext(), orderArrayList);
                                recyclerView.setAdapter(adapter);
                            }
                            else {
                                Utilities.showAlert(getContext(),response.body().getMessage()+"");
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<OrderResponseClass> call, Throwable t) {
                        // A failure shows a short error toast; the list's own context stays set
                        // after the fragment leaves.
                        hideLoader();
                        Log.e("getOrderList","" + t.getMessage());
                        Toast.makeText(recyclerView.getContext(), "Some Error!", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
