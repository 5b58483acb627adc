/*
 * Shows a word's entry from an online dictionary page in a WebView, and answers requests whose
 * host HostBlocker reports as blocked with an empty body. onCreateView inflates the layout, finds
 * the views and builds baseUrl from the two language names. It then calls loadWord with the host
 * activity's word, so loadWord needs those fields set first. loadWord shows either the web view or
 * the no-network text, configures the WebView, installs a request filter and a progress client,
 * and loads baseUrl plus the word.
 */
package app.meaning.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.AppUtils;

import com.evreza.english_portuguese.R;
import com.evreza.english_portuguese.domain.main.WordTranslate.WordTranslateActivity;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public class BabLaFragment extends Fragment {
    public WebView webView;
    public ProgressBar progressBar;
    public View rootView;
    public TextView noInternetText;
    public String baseUrl;
    public BabLaFragment() {
        // Required empty public constructor
    }

    /**
     * Can be called again for another word, since each call installs fresh clients. The page is
     * requested even when offline; connectivity only decides which of the two views is visible.
     */
    public void loadWord(String word){
        if (AppUtils.isNetworkAvailable(getContext())){
            noInternetText.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
        else {
            noInternetText.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setDefaultFontSize(15);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; rv:13.0) Gecko/20100101 Firefox/12");
        webView.setWebViewClient(new WebViewClient() {
            // Caches one block decision per exact URL. A new client, and so an empty cache, is
            // made on every loadWord call. Requests may arrive on several threads at once.
            Map<String, Boolean> requestCache = new ConcurrentHashMap<>();

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                boolean blocked;
                // On the first request for a URL string the host lookup runs and its result is
                // stored. Later requests for the same string reuse the stored result instead of
                // parsing the URL again.
                if (!requestCache.containsKey(url)) {
                    blocked = HostBlocker.isBlockedUrl(url);
                    requestCache.put(url, blocked);
                } else {
                    // The key was found above and this map only ever gains entries, so a stored
                    // Boolean is returned and unboxed here.
                    blocked = requestCache.get(url);
                }

                // A blocked URL gets an empty text/plain response in place of a network fetch.
                // Otherwise the default implementation lets WebView load the resource normally.
                return blocked ? HostBlocker.emptyResponse() : super.shouldInterceptRequest(view, url);
            }

        });
        webView.loadUrl(baseUrl + word);
        // Every progress update from 0 to 100 is copied to the bar, and the bar is hidden once
        // loading reaches 100.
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
        rootView = inflater.inflate(R.layout.fragment_bab_la_mean, container, false);
        webView = rootView.findViewById(R.id.fragment_bab_la_wv_mean);
        noInternetText = rootView.findViewById(R.id.tv_no_internet);
        progressBar = rootView.findViewById(R.id.fragment_bab_la_pb_loading);
        String targetLanguage = AppUtils.getOtherLanguageName();
        String nativeLanguage = AppUtils.getLanguageName();
        // The host activity must be a WordTranslateActivity, or the cast throws
        // ClassCastException.
        WordTranslateActivity activity = ((WordTranslateActivity) getActivity());

        // Any language name containing "Chinese" becomes just "Chinese", so every Chinese variant
        // maps to one URL segment.
        if(targetLanguage.contains("Chinese")){
            targetLanguage = "Chinese";
        }
        if(nativeLanguage.contains("Chinese")){
            nativeLanguage = "Chinese";
        }
        // Spaces are kept and only case is lowered. Example: target "French" and native "English"
        // give "french-english", so baseUrl ends in "/dictionary/french-english/".
        String languageUrl = targetLanguage + "-" + nativeLanguage;
        languageUrl = languageUrl.toLowerCase();
        baseUrl = "https://en.bab.la/dictionary/"+languageUrl+"/";
        Log.e("language","lingea lang:"+languageUrl);
        loadWord(activity.getWord());
        return rootView;
    }

}
