/*
 * Shows image search results for the host activity's word in a WebView. onCreateView finds the
 * views, sets the search baseUrl and calls loadImageSearch, which needs both. loadImageSearch sets
 * visibility by connectivity and enables JavaScript. It then keeps followed links inside the same
 * view, loads the encoded query, and attaches a client that moves the progress bar and hides it at
 * 100.
 */
package app.meaning.ui;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.AppUtils;

import com.evreza.english_portuguese.R;
import com.evreza.english_portuguese.domain.main.WordTranslate.WordTranslateActivity;

public class ImageFragment extends Fragment {
    public WebView webView;
    public ProgressBar progressBar;
    public View rootView;
    public String baseUrl;
    public ImageFragment() {
        // Required empty public constructor
    }

    /**
     * Can be called again for another word; each call resets progress to 1 and installs fresh
     * clients.
     */
    public void loadImageSearch (String word){
        progressBar.setProgress(1);
        if (AppUtils.isNetworkAvailable(getContext())){
            webView.setVisibility(View.VISIBLE);
        }
        else {
            webView.setVisibility(View.GONE);
        }
        
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Uri.encode escapes spaces and reserved characters. Example: "ice cream" becomes
        // "ice%20cream", so a phrase stays a single q value.
        webView.loadUrl(baseUrl + Uri.encode(word));
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            Log.e("abc","newProgress:"+newProgress);
            progressBar.setProgress(newProgress);
            if(newProgress == 100 ){
                progressBar.setVisibility(View.INVISIBLE);
            }
            super.onProgressChanged(view, newProgress);
            }
        });
        
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_image_mean, container, false);
        webView = rootView.findViewById(R.id.fragment_online_mean_wv_mean);
        progressBar = rootView.findViewById(R.id.fragment_image_pb_loading);
        // The host activity must be a WordTranslateActivity, or the cast throws.
        WordTranslateActivity activity = (WordTranslateActivity) getActivity();
        // Google image search. The word is appended, encoded, as the q value.
        baseUrl = "https://www.google.com/" + "search?tbm=isch&q=";
        loadImageSearch((activity).getWord());
        return rootView;
    }
}
