/*
 * Keeps a process-wide set of host names read from an asset file. It answers whether a URL's host,
 * or any parent domain of it, is in that set, and it supplies an empty response to return in place
 * of a blocked resource. loadBlocklist or loadBlocklistAsync must run before any lookup can match;
 * until then the set is empty and nothing is blocked.
 */
package app.meaning.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import androidx.annotation.WorkerThread;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import okhttp3.HttpUrl;

import okio.BufferedSource;
import okio.Okio;

/**
 * Blocks the loading of resources from hosts listed in the pgl.yoyo.org.txt asset blocklist.
 */
public class HostBlocker {
    /**
     * Shared by every caller: lines are added by readBlocklist and looked up by isBlockedHost.
     */
    public static final Set<String> blockedHosts = new HashSet<>();

    public static void loadBlocklist(Context context) throws IOException {
        readBlocklist(context);
    }

    /**
     * Reads the list on an AsyncTask so the caller is not blocked. An IOException is swallowed,
     * which leaves any lines already added.
     */
    public static void loadBlocklistAsync(final Context context) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                try {
                    loadBlocklist(context);
                } catch (IOException e) {
                    // Ignore
                }
                return null;
            }
        }.execute();
    }

    @WorkerThread
    public static void readBlocklist(Context context) throws IOException {
        // Each line of the asset is read as UTF-8 and added unchanged, with no trimming or
        // skipping, so a line matches only if it is exactly a host name.
        InputStream inputStream = context.getAssets().open("pgl.yoyo.org.txt");
        BufferedSource bufferedSource = Okio.buffer(Okio.source(inputStream));

        String line;
        while ((line = bufferedSource.readUtf8Line()) != null) {
            blockedHosts.add(line);
        }

        bufferedSource.close();
        inputStream.close();
    }

    /**
     * OkHttp's HttpUrl.parse returns null for a URL it cannot parse, which becomes an empty host
     * and so is never blocked.
     */
    public static boolean isBlockedUrl(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        return isBlockedHost(httpUrl != null ? httpUrl.host() : "");
    }

    /**
     * Tests the host, then drops the leftmost label and tests again. Example: "a.ads.example.com"
     * is tested, then "ads.example.com", then "example.com". The search stops at a name with no
     * dot, so a single label such as "com" is never looked up.
     */
    public static boolean isBlockedHost(String host) {
        if (TextUtils.isEmpty(host))
            return false;

        boolean blocked = false;
        int firstDot = host.indexOf(".");
        if (firstDot >= 0) {
            if (blockedHosts.contains(host))
                blocked = true;
            else
                blocked = firstDot+1 < host.length() && isBlockedHost(host.substring(firstDot+1));
        }

        return blocked;
    }

    @TargetApi(11)
    public static WebResourceResponse emptyResponse() {
        // Each call builds a new response with an empty text/plain body.
        return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
    }

}
