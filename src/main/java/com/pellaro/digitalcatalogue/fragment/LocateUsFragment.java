/*
 * Lists AppProperty.storeList as rows of name, address and phone in list order. On a tap, it turns
 * the tapped store's coordinates and name into a geo: link and hands it to Util.performForLink.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.milalor.util.Util;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.LocateUs;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The merchant's stores (AppProperty.storeList, loaded by GetStoreList before this screen
 * opens): name, address and phone of each; a tap shows the store on the map.
 */
public class LocateUsFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        MainActivity.setTitle("Locate Us");
        ListView list = view.findViewById(R.id.list_view);
        List<Map<String, String>> rows = new ArrayList<>();
        // Rows are built in storeList order, so a list position is also an index into storeList;
        // the click handler below relies on that.
        for (LocateUs store : AppProperty.storeList) {
            rows.add(ServerDataTask.row(store.getName(), store.getAddress(), store.getPhone()));
        }
        ServerDataTask.show(getActivity(), list, view.findViewById(R.id.empty_tv), rows);
        list.setOnItemClickListener((parent, v, position, id) -> {
            LocateUs store = AppProperty.storeList.get(position);
            // The geo: query puts a marker at latitude,longitude labelled with the name, and
            // Uri.encode keeps spaces or parentheses in the name from breaking it. For example,
            // 12.5, 77.1 and Main Store give geo:0,0?q=12.5,77.1(Main%20Store).
            Util.performForLink("geo:0,0?q=" + store.getLatitude() + "," + store.getLongitude() + "(" + Uri.encode(store.getName()) + ")", getActivity());
        });
        return view;
    }
}
