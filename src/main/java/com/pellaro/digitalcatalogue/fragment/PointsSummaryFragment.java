/*
 * Requests GetPointsSummary for the current buyer. It fills the balance line, the earned and
 * redeemed totals, and a list with one row per history entry of description, date and points.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The user's reward points (drawer item points_summary_nav): balance, earned and redeemed
 * totals, and the history of the entries behind them.
 */
public class PointsSummaryFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_points_summary, container, false);
        MainActivity.setTitle("Points Summary");
        TextView balance = view.findViewById(R.id.points_balance_tv);
        TextView totals = view.findViewById(R.id.points_totals_tv);
        ListView list = view.findViewById(R.id.list_view);
        TextView empty = view.findViewById(R.id.empty_tv);
        new ServerDataTask(data -> {
            // A late answer that arrives after the fragment has left its activity is dropped, as
            // getActivity() would be null.
            if (!isAdded()) {
                return;
            }
            // With no data, the labels keep their layout text and rows stays null for
            // ServerDataTask.show.
            List<Map<String, String>> rows = null;
            if (data != null) {
                // data must be a JSON object holding balancePoints, totalPoints, redeemedPoints
                // and a history array; Gson's getAsJsonArray returns null for a missing history,
                // and the loop then throws.
                JsonObject summary = data.getAsJsonObject();
                balance.setText("Balance: " + ServerDataTask.text(summary, "balancePoints") + " points");
                totals.setText("Earned: " + ServerDataTask.text(summary, "totalPoints") + "   Redeemed: " + ServerDataTask.text(summary, "redeemedPoints"));
                rows = new ArrayList<>();
                for (JsonElement element : summary.getAsJsonArray("history")) {
                    JsonObject entry = element.getAsJsonObject();
                    // Each points value gets a points suffix, so an entry whose points text is 120
                    // shows 120 points.
                    rows.add(ServerDataTask.row(ServerDataTask.text(entry, "description"), ServerDataTask.text(entry, "date"), ServerDataTask.text(entry, "points") + " points"));
                }
            }
            ServerDataTask.show(getActivity(), list, empty, rows);
        }).execute("GetPointsSummary", "userId=" + AppProperty.buyerUserID);
        return view;
    }
}
