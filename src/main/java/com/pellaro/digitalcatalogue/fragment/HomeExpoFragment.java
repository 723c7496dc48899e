package com.pellaro.digitalcatalogue.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.R;

/**
 * Home screen of the exhibition (expo) builds, which show the merchant's name; no screen of this
 * build opens it. The hosting activity takes its interactions through
 * OnExpoFragmentInteractionListener.
 */
public class HomeExpoFragment extends BaseFragment {

    public interface OnExpoFragmentInteractionListener {
        void onExpoFragmentInteraction(Uri uri);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_plain, container, false);
        ((TextView) view.findViewById(R.id.title_tv)).setText(ClientConfig.forcompanyName);
        return view;
    }
}
