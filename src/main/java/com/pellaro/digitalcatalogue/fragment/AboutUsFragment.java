/*
 * Fills the about screen from the static ClientConfig settings when the view is built, with no
 * network call. Each contact button goes through showContact, which hides it when its value is
 * blank and sets a Util action that reads the same ClientConfig field when tapped.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.milalor.util.Util;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.MainActivity;
import com.pellaro.digitalcatalogue.R;

/**
 * About the business (drawer item about_us_nav), from the merchant's settings in ClientConfig:
 * brand, description, address, and buttons to call, mail or open the website (each shown only
 * when the business has one).
 */
public class AboutUsFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        MainActivity.setTitle("About Us");
        ((TextView) view.findViewById(R.id.about_brand_tv)).setText(ClientConfig.brandName);
        ((TextView) view.findViewById(R.id.about_text_tv)).setText(Html.fromHtml(ClientConfig.aboutTextClient));
        ((TextView) view.findViewById(R.id.about_address_tv)).setText(ClientConfig.companyAddress);
        showContact(view.findViewById(R.id.about_call_btn), ClientConfig.call, v -> Util.call(getActivity(), ClientConfig.call));
        showContact(view.findViewById(R.id.about_mail_btn), ClientConfig.email, v -> Util.sendEmail(getActivity(), ClientConfig.email));
        showContact(view.findViewById(R.id.about_web_btn), ClientConfig.web, v -> Util.openWebPageAboutUs(ClientConfig.web, getActivity()));
        return view;
    }

    private void showContact(View button, String value, View.OnClickListener action) {
        // The value is trimmed before the check, so a value of only spaces hides the button too;
        // value must not be null, since trim() is called on it.
        button.setVisibility(value.trim().isEmpty() ? View.GONE : View.VISIBLE);
        // The listener is set even on a hidden button, which cannot be tapped while GONE.
        button.setOnClickListener(action);
    }
}
