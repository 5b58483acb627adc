/*
 * Builds a word's dictionary screen from three lookups that run at the same time. A list of short
 * meanings comes through TranslationService. A synonym and antonym block and an English definition
 * block are read from a local database and turned into HTML. onCreateView sets up the views, the
 * ad, the service (with this fragment as its callback) and the database, then calls searchWord,
 * which needs all of them. Each background task stores its HTML in a field, and its onPostExecute
 * renders that field into a WebView; tapping a link in either WebView sends the linked word to the
 * activity's callback.
 */
package app.meaning.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.translate.api.TranslateCallback;
import app.translate.api.TranslationService;
import app.translate.model.WordMeaning;
import app.util.AppUtils;
import app.vocab.db.VocabularyDatabase;

import com.evreza.english_portuguese.R;
import com.evreza.english_portuguese.domain.main.WordTranslate.WordTranslateActivity;
import com.google.android.gms.ads.AdView;

import java.net.URLDecoder;
import java.util.List;

public class GooFragment extends Fragment implements TranslateCallback {
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public VocabularyDatabase dictionaryDb;
    public View rootView;
    public WebView webView;
    public TranslationService translationService;
    public WordTranslateActivity activity;
    public WebView webViewEnglish;
    /**
     * Written on a worker thread by SynonymTask and read on the main thread by renderSynonyms
     * after onPostExecute.
     */
    public String htmlMeanPing ="";
    /**
     * Written by DefinitionTask in the background and read by renderEnglishDefinition after that
     * task finishes.
     */
    public String htmlMeanEng = "";
    public ScrollView scrollView;

    public GooFragment() {
        // Required empty public constructor
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_goo, container, false);
        webView = rootView.findViewById(R.id.fragment_goo_wv_mean_syn);
        webViewEnglish = rootView.findViewById(R.id.fragment_goo_wv_en);
        progressBar = rootView.findViewById(R.id.fragment_goo_pb_loading);
        recyclerView = rootView.findViewById(R.id.fragment_goo_rcv_mean);
        AdView mAdView = rootView.findViewById(R.id.fragment_goo_ad_banner_large);
        scrollView = rootView.findViewById(R.id.fragment_goo_scrollview);
        AppUtils.loadAd(mAdView);
        activity = (WordTranslateActivity) getActivity();
        translationService = new TranslationService(getContext(),this);
        // Both tasks call lookupMean on this database, each with a different first argument.
        dictionaryDb = new VocabularyDatabase(getContext(),"en_en.db");
        searchWord(activity.getWord());
        return rootView;
    }

    /**
     * Scrolls back to the top, shows the bar and starts all three lookups without waiting on one
     * another, so results may render in any order. Only the service callbacks hide the bar again.
     */
    public void searchWord(String word){
        scrollView.smoothScrollTo(0,0);
        progressBar.setVisibility(View.VISIBLE);
        // Passes the word, then the other-language code, then the app language code. The outcome
        // arrives through this class's TranslateCallback methods.
        translationService.fetchGoogleDictionary(word, AppUtils.getOtherLanguageCode(), AppUtils.getLanguageCode());
        new SynonymTask().execute(word);
        new DefinitionTask().execute(word);
    }

    /**
     * Turns the stored synonym entry into HTML. Markup tokens become divs or are removed, the text
     * is split into blocks, and every space-separated token becomes an anchor whose href is the
     * token itself.
     */
    public class SynonymTask extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... strings) {
            String tudongNghia = dictionaryDb.lookupMean("DongNghia",strings[0]);
            String meanSyn = "";
            // String.replace matches literal text, so "[?s]" is found as those exact four
            // characters, not as a pattern.
            tudongNghia = tudongNghia.replace("[?s]","<div>- Synonymous: ");
            tudongNghia = tudongNghia.replace("[?a]","<div class=\"contenttrainghia\">- Antonyms: ");
            // Paired tags such as "</a>  <a>" and, below, "</Z>  <Z>" must become commas before
            // the single tags are stripped; otherwise the pairs could no longer be matched.
            tudongNghia = tudongNghia.replace("</a>  <a>",", ");
            tudongNghia = tudongNghia.replace("<a>"," ");
            tudongNghia = tudongNghia.replace("</a>","");
            tudongNghia = tudongNghia.replace("<N>","");
            tudongNghia = tudongNghia.replace("</N>","");
            tudongNghia = tudongNghia.replace("<F>","");
            tudongNghia = tudongNghia.replace("</F>","");
            tudongNghia = tudongNghia.replace("<C>","");
            tudongNghia = tudongNghia.replace("</C>","");
            tudongNghia = tudongNghia.replace("</Z>  <Z>", ", ");
            tudongNghia = tudongNghia.replace("<Z>","");
            tudongNghia = tudongNghia.replace("</Z>","");
            tudongNghia = tudongNghia.replace("<I>","");
            tudongNghia = tudongNghia.replace("</I>","");
            // Each <E> opens a block that starts with the searched word and a "|" marker; the bar
            // is later turned into "; ".
            tudongNghia = tudongNghia.replace("<E>", "<div class=\"contenttrainghia\">&nbsp;&nbsp;" + strings[0]+"|" );
            tudongNghia = tudongNghia.replace("</E>","</div>");
            // Splitting on the block opener gives the text before the first block plus one part
            // per block, and each part is rebuilt on its own.
            String[] strAll = tudongNghia.split("<div class=\"contenttrainghia\">");

            for(int i = 0; i < strAll.length; ++i) {
                strAll[i] = strAll[i].replace("</div>","");
                // Splitting on single spaces makes every token an anchor. Example: "big large"
                // gives two anchors with hrefs "big" and "large"; two spaces in a row yield an
                // empty token, which also becomes an empty anchor.
                String[] strSubAll = strAll[i].split(" ");

                String strtamp = "";

                for (int f = 0; f < strSubAll.length; ++f) {
                    strtamp = strtamp + "<a href=\"" + strSubAll[f] + "\" style=\"color:black;text-decoration:none;\">" + strSubAll[f] + "</a>" + " ";
                    Log.e("newwwwa",strtamp);
                }
                meanSyn += "<div class=\"contenttrainghia\">" + strtamp + "</div>";

            }

            meanSyn = "<div class=\"word\">" + strings[0] + "</div>" +" <div class=\"title\">Synonymous - Antonyms</div>" + meanSyn;

            // The stylesheet link is relative and resolves against the asset base URL passed to
            // loadDataWithBaseURL.
            String css = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style_more_dict.css\" />";

            String ret = css + meanSyn;

            // Every "|" in the whole HTML, including the markers added for <E>, becomes "; ".
            ret = ret.replace("|", "; ");

            // Stored in the field as well as returned, because renderSynonyms reads the field and
            // not the onPostExecute argument.
            htmlMeanPing = ret;
            return htmlMeanPing;
        }

        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            renderSynonyms();
        }
    }


    /**
     * Turns the stored definition entry into HTML. Parts that hold a colored span become title
     * blocks with their markup kept, and every other part has its words turned into anchors.
     */
    public class DefinitionTask extends AsyncTask<String, String , String> {

        @Override
        public String doInBackground(String... key) {
            String tuAnhAnh = dictionaryDb.lookupMean("AnhAnh",key[0]);
            Log.e("abc","getMeanAnhANh Success");
            // <Q> and the two colored spans open content divs and </span> closes one, so the later
            // split on the content opener separates the colored headings from the definition text.
            tuAnhAnh= tuAnhAnh.replace("</Q>","</div>");
            tuAnhAnh= tuAnhAnh.replace("<Q>", "<div class=\"content\">");
            tuAnhAnh= tuAnhAnh.replace("<I>","");
            tuAnhAnh= tuAnhAnh.replace("</I>","");
            tuAnhAnh= tuAnhAnh.replace("<span style=\"color:#c00000\">", "<div class=\"content\"> <span style=\"color:#c00000\">");
            tuAnhAnh= tuAnhAnh.replace("</span>","</span> </div>");
            tuAnhAnh= tuAnhAnh.replace("<span style=\"color:#009900\">", "<div class=\"content\"> <span style=\"color:#009900\">");
            tuAnhAnh = tuAnhAnh.replace("<C>","");
            tuAnhAnh = tuAnhAnh.replace("</C>","");
            tuAnhAnh = tuAnhAnh.replace("<F>","");
            tuAnhAnh = tuAnhAnh.replace("</F>","");
            tuAnhAnh = tuAnhAnh.replace("<H>","");
            tuAnhAnh = tuAnhAnh.replace("</H>","");
            tuAnhAnh = tuAnhAnh.replace("<N>","");
            tuAnhAnh = tuAnhAnh.replace("</N>","");
            tuAnhAnh = tuAnhAnh.replace("<I>","");
            tuAnhAnh = tuAnhAnh.replace("</I>","");
            tuAnhAnh = tuAnhAnh.replace("<P>","");
            tuAnhAnh = tuAnhAnh.replace("</P>","");

            String[] part = tuAnhAnh.split("<div class=\"content\">");

            String strtemp="";

            for (int i =0; i < part.length; ++i)
            {
                String[] sub = part[i].replace("</div>","").split(" ");

                // A part containing a span keeps its original markup, closing tags included, so
                // the colored heading renders as written.
                if(part[i].contains("<span"))
                {

                    strtemp+= "<div class=\"titlecontent\">"+ part[i] + "</div>";
                }

                else{
                    String strtamp2 = "";

                    for (int f = 0; f < sub.length; ++f) {
                        strtamp2 = strtamp2 + "<a href=\"" + sub[f] + "\" style=\"color:black;text-decoration:none;\">" + sub[f] + "</a>" + " ";
                        Log.e("newwwwa",strtamp2);
                    }
                    strtemp+= "<div class=\"content\">"+ strtamp2 + "</div>";
                }

            }
            Log.e("newww",strtemp);

            String tuAnhAnh2 ="";
            tuAnhAnh2 = "<div class=\"title\">WordNet</div>"+" " + "<div> "+ strtemp;
            tuAnhAnh2 =tuAnhAnh2.replace("<div class=\"content\">v.</div>","<div class=\"titlecontent\">v.</div>");

            String css = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style_more_dict.css\" />";

            // Stored for renderEnglishDefinition, which reads this field.
            htmlMeanEng = css + tuAnhAnh2;

            Log.e("abc","handle MeanAnhANh Success");

            return  htmlMeanEng;
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            renderEnglishDefinition();
        }

    }

    public final void renderSynonyms(){
        Log.e("abc","tudongNghia:"+ htmlMeanPing);
        webView.loadDataWithBaseURL("file:///android_asset/", htmlMeanPing, "text/html", "UTF-8", null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // A tapped link is turned back into a search: the prefix is stripped, the rest
                    // is URL-decoded and cleaned, then sent to the activity's callback.
                    url = url.replace("file:///android_asset/","");
                    String key = URLDecoder.decode(url, "UTF-8");
                    key = AppUtils.removeSpecialCharacters(key);
                    activity.getCallback().onResult(key);

                } catch (Exception e) {
                    // Any failure, such as an invalid percent escape that makes URLDecoder throw
                    // IllegalArgumentException, is only logged, and the tap is still consumed.
                    e.printStackTrace();
                }

                // Returning true keeps the WebView on the current page, so a tap never navigates
                // it.
                return true;
            }
        });
    }

    /**
     * A failed fetch only hides the bar and leaves the list as it was.
     */
    @Override
    public void onFailure(Throwable t, String function) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onException(Exception e, String function) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String source, String translation) {

    }

    /**
     * Each result builds a new adapter and a new vertical layout manager, which replaces any list
     * shown before.
     */
    @Override
    public void onResults(List<WordMeaning> meanings) {
        progressBar.setVisibility(View.GONE);

        MeaningAdapter adapter = new MeaningAdapter(meanings);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Follows the same flow as renderSynonyms, but for the definition WebView; taps there also
     * start a new search through the activity's callback.
     */
    public final void renderEnglishDefinition(){

        Log.e("abc","tuAnhAnh:"+ htmlMeanEng);

        webViewEnglish.loadDataWithBaseURL( "file:///android_asset/", htmlMeanEng,"text/html", "UTF-8", null);

        webViewEnglish.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    url = url.replace("file:///android_asset/","");
                    String key = URLDecoder.decode(url, "UTF-8");
                    key = AppUtils.removeSpecialCharacters(key);
                    activity.getCallback().onResult(key);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
        });

    }

}
