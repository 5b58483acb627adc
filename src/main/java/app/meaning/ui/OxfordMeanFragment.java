/*
 * Shows a learners' dictionary definition page for the current word in a WebView, with a progress
 * bar. onCreateView sets a fixed base URL and calls loadPage. loadPage hyphenates the word,
 * configures the WebView and filters each request through HostBlocker with a per-client cache. It
 * then loads the page and drives the progress bar from the load progress.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.AppUtils;

import com.evreza.english_portuguese.R;
import com.evreza.english_portuguese.domain.main.WordTranslate.WordTranslateActivity;

import java.util.HashMap;
import java.util.Map;

public class OxfordMeanFragment extends Fragment {

    public WebView webView;
    public View rootView;
    public ProgressBar progressBar;

    public String baseUrl;

    public void loadPage(String content) {
        progressBar.setProgress(1);
        // Network status only decides visibility; the page load is still issued offline.
        if (AppUtils.isNetworkAvailable(getContext())) {
            webView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.GONE);
        }

        // Words with spaces become hyphenated path segments, so "look up" loads baseUrl plus
        // "look-up".
        content=content.replace(" ","-");

        // Unlike the Lingea page, this one has JavaScript enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultFontSize(15);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; rv:13.0) Gecko/20100101 Firefox/12");

        webView.setWebViewClient(new WebViewClient() {

            // One cache per client instance; loadPage installs a new client on each call, so
            // earlier results are dropped.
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
        rootView = inflater.inflate(R.layout.fragment_oxford_mean, container, false);

        webView = rootView.findViewById(R.id.fragment_online_mean_wv_mean);

        progressBar = rootView.findViewById(R.id.fragment_oxford_pb_loading);

        // Requires the host to be a WordTranslateActivity; otherwise the cast throws
        // ClassCastException.
        WordTranslateActivity activity=(WordTranslateActivity)getActivity();

        baseUrl="https://www.oxfordlearnersdictionaries.com/definition/english/";

        // Runs after baseUrl is set, because loadPage puts it in front of the word.
        loadPage(activity.getWord());

        return rootView;
    }
}
