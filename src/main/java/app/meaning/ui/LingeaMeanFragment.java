/*
 * Shows an online dictionary page for the current word in a WebView, with a progress bar.
 * onCreateView picks the language pair and the base URL, then calls loadPage. loadPage configures
 * the WebView and installs a client that answers requests flagged by HostBlocker with an empty
 * response. It then loads baseUrl plus the word and drives the progress bar from the load
 * progress.
 */
package app.meaning.ui;

import android.annotation.SuppressLint;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.AppUtils;

import com.evreza.english_portuguese.R;
import com.evreza.english_portuguese.domain.main.WordTranslate.WordTranslateActivity;

import java.util.HashMap;
import java.util.Map;

public class LingeaMeanFragment extends Fragment {

    public WebView webView;
    public View rootView;
    public ProgressBar progressBar;

    /**
     * Set in onCreateView before loadPage, which appends the word to it without encoding.
     */
    public String baseUrl;

    @SuppressLint("ClickableViewAccessibility")
    public void loadPage(String content) {
        progressBar.setProgress(1);
        // Network status only decides visibility; the page load below is still issued offline.
        if (AppUtils.isNetworkAvailable(getContext())) {
            webView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.GONE);
        }

        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setDefaultFontSize(15);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; rv:13.0) Gecko/20100101 Firefox/12");

        webView.setWebViewClient(new WebViewClient() {

            // Caches each URL's HostBlocker result for the life of this client. Every loadPage
            // call installs a new client, so the cache starts empty each time.
            public Map<String, Boolean> checkedUrls = new HashMap<>();

            //lọc url trước khi gửi request, nếu áp dụng 11 trở lên
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView v, String url) {
                boolean ad;
                if (!checkedUrls.containsKey(url)) {
                    ad = HostBlocker.isBlockedUrl(url);
                    checkedUrls.put(url, ad);
                } else {
                        // Only URLs already checked reach this branch, and each one stored a
                        // boolean, so unboxing finds a value.
                        ad = checkedUrls.get(url);
                }
                //nếu dính url quảng cáo, thì trả về response rỗng, còn không bthg
                return ad ? HostBlocker.emptyResponse() :
                        super.shouldInterceptRequest(v, url);
            }
        });

        webView.loadUrl(baseUrl+content);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.e("abc", "newProgress:" + newProgress);
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_lingea_mean, container, false);

        webView = rootView.findViewById(R.id.fragment_online_mean_wv_mean);
        progressBar = rootView.findViewById(R.id.fragment_lingea_pb_loading);

        // The pair is formed as the other language, then the app language. The two listed English
        // pairs are reversed so that Korean or Arabic comes first, e.g. "English-Korean" becomes
        // "Korean-English" and the base path ends "/Korean-English/".
        String webLang=AppUtils.getOtherLanguageName()+"-"+AppUtils.getLanguageName();
        if (webLang.equals("English-Korean"))
            webLang="Korean-English";
        if (webLang.equals("English-Arabic"))
            webLang="Arabic-English";
        baseUrl="https://www.dict.com/"+webLang+"/";

        Log.e("language","lingea lang:"+webLang);

        // The cast throws ClassCastException unless the host activity is a WordTranslateActivity;
        // getWord supplies the word that loadPage appends.
        WordTranslateActivity activity=(WordTranslateActivity)getActivity();

        loadPage(activity.getWord());

        return rootView;
    }
}
