/*
 * Lists blog posts fetched through ServerDataTask's GetBlogs call for the current buyer, asking
 * for up to 50 from the start. The callback turns each JSON object into a title/date/description
 * row and records its link at the same index in a parallel list, which the click handler uses to
 * open the page. ServerDataTask.show fills the list or the empty view; rows stays null when no
 * data came back.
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
import com.milalor.util.Util;
import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The merchant's blog posts (drawer item blogs_nav): title, date and summary of each; a tap
 * opens the post's page.
 */
public class BlogFrament extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        MainActivity.setTitle("Blogs");
        ListView list = view.findViewById(R.id.list_view);
        TextView empty = view.findViewById(R.id.empty_tv);
        // Filled in the same order as rows, so a list position indexes both; it stays empty until
        // the task returns.
        List<String> links = new ArrayList<>();
        new ServerDataTask(data -> {
            // The task may finish after the fragment is detached; then nothing is touched.
            if (!isAdded()) {
                return;
            }
            List<Map<String, String>> rows = null;
            if (data != null) {
                rows = new ArrayList<>();
                for (JsonElement element : data.getAsJsonArray()) {
                    JsonObject blog = element.getAsJsonObject();
                    rows.add(ServerDataTask.row(ServerDataTask.text(blog, "title"), ServerDataTask.text(blog, "date"), ServerDataTask.text(blog, "description")));
                    links.add(ServerDataTask.text(blog, "link"));
                }
            }
            ServerDataTask.show(getActivity(), list, empty, rows);
        }).execute("GetBlogs", "userId=" + AppProperty.buyerUserID + "&start=0&limit=50");
        list.setOnItemClickListener((parent, v, position, id) -> {
            // A post with an empty link ignores the tap.
            if (!links.get(position).isEmpty()) {
                Util.openWebPageAboutUs(links.get(position), getActivity());
            }
        });
        return view;
    }
}
