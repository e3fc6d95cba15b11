/*
 * Shows a fixed video page in a WebView, inflated from the shared web layout and passed to
 * setRootView.
 */
package com.welmenex.football.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.fonts.FontFragment;

import com.welmenex.football.R;

public class MatchVideoFragment extends FontFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_web, container, false);
        setRootView(view);

        WebView webView = (WebView) view.findViewById(R.id.webView);
        // The address is fixed, so neither arguments nor saved state change which page loads.
        webView.loadUrl("http://www.aparat.com/jaame20");

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
