/*
 * Requests GetMessages for the current buyer through ServerDataTask. When the answer arrives, each
 * message object becomes a row of title, date and message text in the list view.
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
 * The messages the business sent to this user (drawer items messages_nav and item_message),
 * newest first as the server lists them.
 */
public class MessageFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        MainActivity.setTitle("Messages");
        ListView list = view.findViewById(R.id.list_view);
        TextView empty = view.findViewById(R.id.empty_tv);
        new ServerDataTask(data -> {
            // The answer can arrive after the fragment has left its activity, when getActivity()
            // would be null, so the result is dropped.
            if (!isAdded()) {
                return;
            }
            // With no data, rows stays null and is passed on as such to ServerDataTask.show.
            List<Map<String, String>> rows = null;
            if (data != null) {
                rows = new ArrayList<>();
                // data must be a JSON array of objects here, since Gson's getAsJsonArray and
                // getAsJsonObject throw on any other shape.
                for (JsonElement element : data.getAsJsonArray()) {
                    JsonObject message = element.getAsJsonObject();
                    rows.add(ServerDataTask.row(ServerDataTask.text(message, "title"), ServerDataTask.text(message, "date"), ServerDataTask.text(message, "message")));
                }
            }
            ServerDataTask.show(getActivity(), list, empty, rows);
        }).execute("GetMessages", "userId=" + AppProperty.buyerUserID + "&start=0&limit=50");
        return view;
    }
}
