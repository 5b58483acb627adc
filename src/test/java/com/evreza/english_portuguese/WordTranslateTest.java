/*
 * Tests the word-translation screen. Each test starts a TranslateServer behind
 * google_translate_url, and open() builds the activity for a word and drains the main looper.
 * Helpers read the tab titles, the Google fragment's dictionary rows as "type=meaning" after a
 * forced layout, and the last URL each web fragment loaded, in a fixed order. The tests cover tab
 * order stored under the Hawk key listWebview and changed through SortDialog, and the Google tab's
 * dictionary and HTML pages, whose links re-search every tab. They also cover per-language URLs,
 * host blocking, hiding pages offline, and Cambridge's retry with the singular.
 */
package com.evreza.english_portuguese;

import static com.evreza.english_portuguese.WordSearchTest.laidOut;
import static com.evreza.english_portuguese.WordSearchTest.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.meaning.ui.CambridgeFragment;
import app.meaning.ui.GooFragment;
import app.meaning.ui.HostBlocker;
import app.ui.dialog.SortDialog;

import com.evreza.english_portuguese.domain.main.WordTranslate.WordTranslateActivity_;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import server.TranslateServer;

@RunWith(RobolectricTestRunner.class)
public class WordTranslateTest {

    private TranslateServer server;

    @Before
    public void startServer() throws Exception {
        server = (TranslateServer) new TranslateServer("key").start();
        Hawk.put("google_translate_url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private WordTranslateActivity_ open(String word) {
        WordTranslateActivity_ activity = Robolectric.buildActivity(WordTranslateActivity_.class,
                WordTranslateActivity_.intent(RuntimeEnvironment.getApplication()).withWord(word).get()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> tabs(WordTranslateActivity_ activity) {
        List<String> titles = new ArrayList<>();
        // Tab text is a CharSequence that may be null; String.valueOf turns both cases into a
        // String.
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++) titles.add(String.valueOf(activity.tabLayout.getTabAt(i).getText()));
        return titles;
    }

    private static List<String> meanings(GooFragment google) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = laidOut(google.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.item_goo_tv_type)).getText() + "=" + ((TextView) row.findViewById(R.id.item_goo_tv_mean)).getText());
        }
        return rows;
    }

    private static List<WebView> pages(WordTranslateActivity_ a) {
        // The order of these web fragments fixes the order of the URLs compared in the tests.
        return asList(a.babLaFragment.webView, a.cambridgeFragment.webView, a.lingeaFragment.webView, a.oxfordFragment.webView, a.imageFragment.webView);
    }

    private static List<String> urls(WordTranslateActivity_ a) {
        List<String> urls = new ArrayList<>();
        // getLastLoadedUrl gives null for a page that never loaded a URL.
        for (WebView page : pages(a)) urls.add(shadowOf(page).getLastLoadedUrl());
        return urls;
    }

    @Test
    public void tabsFollowStoredOrderAndSortDialogMovesASourceUp() {
        WordTranslateActivity_ activity = open("house");
        assertEquals(asList("Google", "Bab.la", "Cambridge", "Lingea", "Oxford", "Image"), tabs(activity));

        shadowOf(activity).clickMenuItem(R.id.mn_sort_webview);
        shadowOf(Looper.getMainLooper()).idle();
        SortDialog dialog = null;
        // The dialog is found among the activity's fragments; if it never opened, this stays null
        // and the next line fails.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof SortDialog) dialog = (SortDialog) f;
        // Position 2 is Cambridge in the default order; one tap moves it up one place past Bab.la,
        // and the stored order keeps a trailing ", ".
        View row = laidOut(dialog.sortList).findViewHolderForAdapterPosition(2).itemView;
        row.performClick();
        row.performClick(); // a second quick tap, before the next layout, moves nothing
        assertEquals("Google, Cambridge, Bab.la, Lingea, Oxford, Image, ", Hawk.get("listWebview"));
        // Tapping the top row cannot move it further up, so the stored order is unchanged.
        laidOut(dialog.sortList).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Google, Cambridge, Bab.la, Lingea, Oxford, Image, ", Hawk.get("listWebview"));

        // A newly opened screen reads the stored order; a shorter stored list shows only the
        // sources it names.
        assertEquals(asList("Google", "Cambridge", "Bab.la", "Lingea", "Oxford", "Image"), tabs(open("house")));
        Hawk.put("listWebview", "Oxford, Image");
        assertEquals(asList("Oxford", "Image"), tabs(open("house")));
    }

    @Test
    public void googleTabShowsDictionaryAndEnglishPagesWhoseLinksSearchEveryTab() throws InterruptedException {
        WordTranslateActivity_ activity = open("big");
        GooFragment google = activity.googleFragment;
        ShadowWebView synonyms = shadowOf(google.webView), english = shadowOf(google.webViewEnglish);
        // The dictionary adapter and both HTML pages arrive on their own, so the test waits until
        // all three are present.
        waitFor(() -> google.recyclerView.getAdapter() != null
                && synonyms.getLastLoadDataWithBaseURL() != null && english.getLastLoadDataWithBaseURL() != null);
        assertEquals(asList("adjective.=grande"), meanings(google));
        String css = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style_more_dict.css\" />";
        String html = synonyms.getLastLoadDataWithBaseURL().data;
        // The HTML is passed as the assertion message, so a failure prints the page.
        assertTrue(html, html.startsWith(css) && html.contains("Synonymous - Antonyms") && html.contains("<a href=\"large,\""));
        html = english.getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.startsWith(css) && html.contains("WordNet") && html.contains("<a href=\"house\""));

        RecyclerView.Adapter<?> before = google.recyclerView.getAdapter();
        // Calling the client directly stands in for tapping a link; the asset path's last segment,
        // "house", becomes the new search.
        english.getWebViewClient().shouldOverrideUrlLoading(google.webViewEnglish, "file:///android_asset/house");
        // The wait needs a new adapter object and the new English page, so results left from the
        // first word cannot satisfy it.
        waitFor(() -> google.recyclerView.getAdapter() != before && english.getLastLoadDataWithBaseURL().data.contains("href=\"dwelling\""));
        assertEquals(asList("noun.=casa, lar"), meanings(google));
        // Every web tab was reloaded for the new word: page URLs end in "/house", and the image
        // search ends in "=house".
        assertTrue(urls(activity).stream().allMatch(url -> url.endsWith("/house") || url.endsWith("=house")));
    }

    @Test
    public void webTabsLoadTheLanguagePairBlockListedHostsAndHideOffline() throws InterruptedException {
        // With French chosen, each URL carries the English-French pair. "ice cream" keeps its
        // space in most URLs, is hyphenated for Oxford and becomes %20 in the image query.
        Hawk.put("languageApp", "French");
        WordTranslateActivity_ a = open("ice cream");
        assertEquals(asList("https://en.bab.la/dictionary/english-french/ice cream", "https://dictionary.cambridge.org/dictionary/english-french/ice cream",
                "https://www.dict.com/English-French/ice cream", "https://www.oxfordlearnersdictionaries.com/definition/english/ice-cream",
                "https://www.google.com/search?tbm=isch&q=ice%20cream"), urls(a));

        // The block list fills in asynchronously, so the host checks wait until it holds entries.
        waitFor(() -> !HostBlocker.blockedHosts.isEmpty());
        assertFalse(HostBlocker.isBlockedHost("yahoo.com") || HostBlocker.isBlockedUrl("not a url"));
        for (WebView page : asList(a.babLaFragment.webView, a.lingeaFragment.webView, a.oxfordFragment.webView)) {
            WebViewClient client = shadowOf(page).getWebViewClient();
            assertEquals("text/plain", client.shouldInterceptRequest(page, "https://stats.g.doubleclick.net/ad.js").getMimeType());
            assertNull(client.shouldInterceptRequest(page, "https://www.dict.com/a.css"));
        }

        // Offline, a newly opened screen hides every web page and shows the no-internet text.
        WordSearchTest.offline();
        a = open("house");
        for (WebView page : pages(a)) assertEquals(View.GONE, page.getVisibility());
        assertEquals(View.VISIBLE, a.babLaFragment.noInternetText.getVisibility());
    }

    @Test
    public void cambridgeRetriesTheSingularOnItsBareBaseUrl() {
        CambridgeFragment cambridge = open("boxes").cambridgeFragment;
        String base = "https://dictionary.cambridge.org/dictionary/english-portuguese/";
        // Triples of (word loaded, URL the page then navigates to, expected suffix of the next
        // load). "boxes" landing on the bare base reloads "box"; "cats" reloads "cat"; a non-bare
        // URL such as base + "cat#x" is loaded as given.
        List<String> cases = asList("boxes", base, "box", "cats", base, "cat", "cats", base + "cat#x", "cat#x");
        for (int i = 0; i < cases.size(); i += 3) {
            cambridge.loadWord(cases.get(i));
            shadowOf(cambridge.webView).getWebViewClient().shouldOverrideUrlLoading(cambridge.webView, cases.get(i + 1));
            assertEquals(base + cases.get(i + 2), shadowOf(cambridge.webView).getLastLoadedUrl());
        }
        // "box" lands on the bare base URL too: no second cut, so no endless reload.
        cambridge.loadWord("boxes");
        WebViewClient client = shadowOf(cambridge.webView).getWebViewClient();
        client.shouldOverrideUrlLoading(cambridge.webView, base);
        // Loading the bare base and overriding it again must not cut "box" further, so the last
        // load stays on the base URL.
        cambridge.webView.loadUrl(base);
        client.shouldOverrideUrlLoading(cambridge.webView, base);
        assertEquals(base, shadowOf(cambridge.webView).getLastLoadedUrl());
    }
}
