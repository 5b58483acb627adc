/*
 * Shows a word's entry from an online dictionary in a WebView. When a navigation targets the bare
 * dictionary URL, it retries once with a shortened form of the word. onCreateView finds the web
 * view and progress bar, then passes the host activity's word to loadWord. loadWord builds the
 * language part of the URL, sets visibility by connectivity, installs a navigation client and a
 * progress client, and loads baseUrl plus the word.
 */
package app.meaning.ui;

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

public class CambridgeFragment extends Fragment {
    public WebView webView;
    public ProgressBar progressBar;
    public View rootView;
    public CambridgeFragment() {
        // Required empty public constructor
    }

    public void loadWord(final String word){
        progressBar.setProgress(1);
        String targetLanguage = AppUtils.getOtherLanguageName();
        String nativeLanguage = AppUtils.getLanguageName();
        String languageUrl = targetLanguage + "-" + nativeLanguage;
        // Spaces are removed, not just trimmed. Example: "English" and "Brazilian Portuguese" give
        // "english-brazilianportuguese".
        languageUrl = languageUrl.trim().replace(" ","").toLowerCase();
        // Only visibility depends on connectivity; the page is still requested when offline.
        if (AppUtils.isNetworkAvailable(getContext())){
            webView.setVisibility(View.VISIBLE);
        }
        else {
            webView.setVisibility(View.GONE);
        }
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setDefaultFontSize(15);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; rv:13.0) Gecko/20100101 Firefox/12");
        // A one-element array lets the anonymous client change the flag. The flag stays set for
        // this client and gates both retries, so each word is cut at most once.
        final Boolean[] checkSpecialWord = {false};
        final String baseUrl = "https://dictionary.cambridge.org/dictionary/"+languageUrl+"/";
        Log.e("mmm",baseUrl);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL other than the bare base URL is loaded in this same view. Since false is
                // returned afterwards, WebView also proceeds with that navigation itself.
                if(!url.equals(baseUrl)){
                    view.loadUrl(url);
                } else {
                    // First retry, for words of four or more letters: the last four characters are
                    // checked for plural-like endings, and a hit drops the final two characters.
                    // Example: "boxes" has last four "oxes", which contains "xes", so "box" is
                    // loaded.
                    if(word.length()>3&&!checkSpecialWord[0]){
                        String lastChars = word.substring(word.length() - 4);
                        if(lastChars.contains("oes")||lastChars.contains("ses")||lastChars.contains("xes")||lastChars.contains("ches") || lastChars.contains("shes")){
                            String newWord = word.substring(0, word.length() - 2);
                            view.loadUrl(baseUrl + newWord);
                            Log.e("mmm","url:"+url);
                            checkSpecialWord[0] = true;
                        }
                    }
                    // Second retry, for words of two or more letters, runs only if the first did
                    // not fire: a final s or S is dropped. Example: "cats" matches no ending
                    // above, so "cat" is loaded.
                    if(word.length()>1&&!checkSpecialWord[0]){
                        String lastChars = word.substring(word.length() - 1);
                        if(lastChars.equalsIgnoreCase("s")){
                            String newWord = word.substring(0, word.length() - 1);
                            view.loadUrl(baseUrl + newWord);
                            checkSpecialWord[0] = true;
                        }
                    }
                }
                Log.e("mmm","url:"+url);
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {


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
        // These settings replace the ones applied above, so JavaScript on and font size 14 are
        // what the first load uses.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultFontSize(14);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; rv:13.0) Gecko/20100101 Firefox/12");
        // The word is appended to the URL as given, without encoding.
        webView.loadUrl(baseUrl + word);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cambride_mean, container, false);
        webView = rootView.findViewById(R.id.fragment_cambride_mean_wv_mean);
        progressBar = rootView.findViewById(R.id.fragment_cambride_pb_loading);
        // The host activity must be a WordTranslateActivity, or the cast throws.
        loadWord(((WordTranslateActivity)getActivity()).getWord());
        return rootView;
    }

}
