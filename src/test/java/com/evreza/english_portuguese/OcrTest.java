/*
 * Covers reading a picture into the text translation input by every recognition path: the
 * on-device engine, Tesseract with language data downloaded from a local server first, the HTTP
 * service played by OcrSpaceServer, and the unsupported-language notice. Pictures are drawn with
 * AWT, copied into a Bitmap, and handed back as a gallery or camera result. Tests then poll the
 * main looper with await until input text or a toast appears. The source language, set through
 * Hawk or through the first-launch chooser, decides the path, and server URLs go into Hawk before
 * the screen needs them.
 */
package com.evreza.english_portuguese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ocr.OcrController;
import app.ocr.TessDataDownloader;
import app.util.AppUtils;

import com.evreza.english_portuguese.domain.main.MainActivity_;
import com.evreza.english_portuguese.domain.main.text_translate.TextTranslateActivity_;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.orhanobut.hawk.Hawk;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.LocalServer;
import server.OcrSpaceServer;
import server.TessdataServer;

@RunWith(RobolectricTestRunner.class)
public class OcrTest {

    /** The lines drawn black on white with real pixels (headless AWT), as a camera would give them. */
    private static Bitmap picture(String... lines) {
        // The height gives 30 pixels plus 50 per line, with baselines at 50, 100, and so on. Two
        // lines give 130 pixels, with baselines at 50 and 100. No lines give a blank 520 by 30
        // white strip, which the engine reports as No text found.
        int width = 520, height = 30 + 50 * lines.length;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.BLACK);
        g.setFont(new Font("DejaVu Sans", Font.PLAIN, 28));
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], 15, 50 + 50 * i);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // getRGB returns packed ARGB ints row by row with stride width, the layout setPixels
        // takes, so one call copies the whole image.
        bitmap.setPixels(image.getRGB(0, 0, width, height, null, 0, width), 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Every controller built by open() is kept here so closeScreens can tear it down after the
     * test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Destroyed, the screens leave EventBus, so a later test's download reaches none of them. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private TextTranslateActivity_ open(Intent intent) {
        ActivityController<TextTranslateActivity_> controller = Robolectric.buildActivity(TextTranslateActivity_.class, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private TextTranslateActivity_ open(String language) {
        // isEnglish is a static flag, so it is cleared here rather than left as an earlier screen
        // set it.
        Hawk.put("languageApp", language);
        AppUtils.isEnglish = false;
        return open(new Intent());
    }

    /** A first launch: the language is picked in the chooser, then text translation is opened from the menu. */
    private TextTranslateActivity_ choose(String language) {
        MainActivity_ first = Robolectric.buildActivity(MainActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // MainActivity shows the chooser as the dialog fragment tagged main. The loop stops at the
        // adapter item equal to the requested language.
        DialogFragment chooser = (DialogFragment) first.getSupportFragmentManager().findFragmentByTag("main");
        ListView languages = chooser.getDialog().findViewById(R.id.dialog_language_lv_languages);
        int position = 0;
        while (!language.equals(languages.getAdapter().getItem(position))) position++;
        shadowOf(languages).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a language starts MainActivity again; that intent is built into a second
        // MainActivity whose menu holds the feature rows.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, shadowOf(first).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = main.menuRecycler;
        // Only rows already laid out as children are searched, so the Text translation row has to
        // be on screen.
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView title = menu.getChildAt(i).findViewById(R.id.item_menu_feature_content);
            if (title.getText().toString().equals("Text translation")) menu.getChildAt(i).findViewById(R.id.item_menu_feature_root).performClick();
        }
        TextTranslateActivity_ activity = open(shadowOf(main).getNextStartedActivity());
        assertEquals(language, activity.sourceLanguage.getText().toString());
        return activity;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 50 ms, about 15 seconds, for work done off the main thread. An unmet
        // condition simply returns, and the caller's next assertion reports it.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Takes the picture with the camera button; the camera answers with the bitmap in "data". */
    private static void pick(TextTranslateActivity_ activity, Bitmap bitmap) {
        // Emptying the input first lets read() wait for the new picture's text instead of
        // returning the previous one.
        activity.inputText.setText("");
        activity.findViewById(R.id.activity_text_translate_btn_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // receiveResult hands this result to the screen for the captured intent, with the bitmap
        // in the data extra the screen reads.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
    }

    private static String read(TextTranslateActivity_ activity, Bitmap bitmap) throws InterruptedException {
        pick(activity, bitmap);
        await(() -> activity.inputText.length() > 0);
        return activity.inputText.getText().toString();
    }

    private static String toastAfter(Runnable action) throws InterruptedException {
        // Resetting first ensures the returned toast comes from this action and not from an
        // earlier one.
        ShadowToast.reset();
        action.run();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void galleryAndCameraPicturesAreReadIntoTheInput() throws Exception {
        TextTranslateActivity_ activity = open("Portuguese");
        activity.findViewById(R.id.activity_text_translate_btn_gallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The gallery answers with only a content URI. Registering the PNG bytes under it makes
        // the resolver return them, so the screen decodes the picture as it would from storage.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture("Hello world").compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(uri));
        await(() -> activity.inputText.length() > 0);
        assertEquals("Hello world", activity.inputText.getText().toString());

        // The same screen then reads a camera picture, so one screen handles both sources in turn.
        assertEquals("Good morning", read(activity, picture("Good morning")));
    }

    @Test
    public void mlKitShowsNoTextAndFailureNotices() throws Exception {
        TextTranslateActivity_ activity = open("Portuguese");
        // A picture without text gives a toast, not input text.
        assertEquals("No text found", toastAfter(() -> pick(activity, picture())));
        // The engine fails on a picture wider than it can take (32767 pixels).
        Bitmap panorama = Bitmap.createBitmap(40000, 4, Bitmap.Config.ARGB_8888);
        assertTrue(toastAfter(() -> pick(activity, panorama)).startsWith("Your network is slow"));
    }

    @Test
    public void tesseractDownloadsTheChosenLanguageThenReadsThePictureAgain() throws Exception {
        TessdataServer server = new TessdataServer();
        server.start();
        Hawk.put("tessdata_url", server.url());
        // With write storage already granted, confirming the download starts it at once; the
        // permission test below covers the refused branch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TextTranslateActivity_ activity = choose("Greek");
        // No Greek data is on storage yet, so the first reading fails and the screen asks whether
        // to fetch it, naming the language in the message.
        assertEquals("Failed, please try again", read(activity, picture("Καλή νύχτα φίλε")));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains(" Greek "));
        activity.inputText.setText("");
        // Confirming downloads the data: the progress dialog reaches 100 and closes, and the file
        // lands at dict_voc_en_pt/tessdata/ell.traineddata under external storage.
        assertEquals("Download complete", toastAfter(() -> ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "dict_voc_en_pt/tessdata/ell.traineddata").isFile());
        // There is no second pick; the finished download reruns recognition on the picture already
        // taken.
        await(() -> activity.inputText.length() > 0);
        assertEquals("Καλή νύχτα φίλε", activity.inputText.getText().toString());
        server.stop();
    }

    @Test
    public void ocrSpaceReadsThePictureAndWithTheBoxTickedItsOverlayLines() throws Exception {
        OcrSpaceServer server = new OcrSpaceServer();
        server.start();
        Hawk.put("base_url", server.url());
        TextTranslateActivity_ activity = choose("Japanese");
        assertFalse(activity.verticalText.isChecked());
        assertEquals("Hello world", read(activity, picture("Hello world")));
        // Ticking the box stores true under cbVerticalText. The service's overlay lines are then
        // joined with spaces, so the two-line picture comes back as one line.
        activity.verticalText.performClick();
        assertTrue(Hawk.get("cbVerticalText"));
        assertEquals("Good morning see you", read(activity, picture("Good morning", "see you")));
        // A newly opened screen restores the ticked box from Hawk.
        assertTrue(open(new Intent()).verticalText.isChecked());
        server.stop();
    }

    @Test
    public void groupFourIsNotSupportedButAnEnglishSourceIsRead() throws Exception {
        TextTranslateActivity_ activity = choose("Khmer");
        // Khmer gets the unsupported-language text in the input. Swapping makes English the
        // source, and the same picture is then read.
        assertEquals("Doesn't support this language", read(activity, picture("Hello world")));
        activity.findViewById(R.id.activity_text_translate_btn_swap).performClick();
        assertEquals("Hello world", read(activity, picture("Hello world")));
    }

    @Test
    public void joinLinesKeepsABreakOnlyBeforeAnAsciiCapital() {
        // Null text gives an empty string. A newline survives only before a line that starts with
        // an ASCII capital; otherwise lines join with a space, and the empty line is dropped, so
        // Hi\nthere\n\nBob becomes Hi there\nBob. É is not ASCII, so Olá\nÉrica joins with a
        // space.
        assertEquals("", OcrController.joinLines(null, null));
        assertEquals("Hi there\nBob", OcrController.joinLines(null, "Hi\nthere\n\nBob"));
        assertEquals("Olá Érica", OcrController.joinLines(null, "Olá\nÉrica"));
    }

    @Test
    public void textBlocksGoTopToBottomThenLeftToRight() {
        List<String> shown = new ArrayList<>();
        // Results are recorded with a prefix and messages bare, so one list shows the order of
        // both kinds of callback.
        OcrController controller = new OcrController(RuntimeEnvironment.getApplication(), new OcrController.ResultListener() {
            @Override
            public void showResult(String result) {
                shown.add("result:" + result);
            }

            @Override
            public void showMessage(String result) {
                shown.add(result);
            }
        });
        // The blocks arrive out of order. Hello (top 10, left 5) and world (top 10, left 80) share
        // a row, and Bye sits lower at top 60, so the sorted text is Hello world, then Bye on a
        // new line. An empty block list then reports No text found through showResult.
        controller.handleTextResult(new FirebaseVisionText("", Arrays.asList(
                new FirebaseVisionText.TextBlock("Bye", new Rect(0, 60, 50, 90)),
                new FirebaseVisionText.TextBlock("world", new Rect(80, 10, 150, 40)),
                new FirebaseVisionText.TextBlock("Hello", new Rect(5, 10, 70, 40)))), null);
        controller.handleTextResult(new FirebaseVisionText("", new ArrayList<>()), null);
        assertEquals(Arrays.asList("Hello world\nBye", "result:No text found"), shown);
    }

    @Test
    public void failedOcrSpaceCallRotatesTheServerAndAnErrorAnswerAsksToRetry() throws Exception {
        TextTranslateActivity_ activity = open("Korean");
        String[][] rotation = {{"http://127.0.0.1:9/", "https://apipro2.ocr.space/"},
                {"http://localhost:2/", "https://apipro3.ocr.space/"}, {"http://localhost:9/", "https://apipro1.ocr.space/"}};
        // Each step points base_url at a port nothing listens on. The failed call toasts a connect
        // error and leaves the next of three server URLs in Hawk. The expected values follow one
        // fixed cycle that continues across steps, whatever local URL was stored.
        for (String[] step : rotation) {
            Hawk.put("base_url", step[0]);
            assertTrue(toastAfter(() -> pick(activity, picture("Hello"))).contains("connect"));
            assertEquals(step[1], Hawk.get("base_url"));
        }
        OcrSpaceServer server = new OcrSpaceServer();
        server.start();
        Hawk.put("base_url", server.url());
        Hawk.put("languageApp", "Chinese - Simplified"); // sent as chs; no chi_sim data is installed
        // The service answers this request with an error body, which the screen turns into a retry
        // toast instead of input text.
        assertEquals("Failed, please try again", toastAfter(() -> pick(activity, picture("Hello"))));
        server.stop();
    }

    @Test
    public void downloadOfAFileUnder100BytesOrWithoutALengthCompletes() throws Exception {
        LocalServer server = new LocalServer() {
            @Override
            protected void respond(HttpExchange exchange) throws IOException {
                // Paths containing tiny get 50 bytes with a length; every other path gets 3000
                // bytes with no length. Together they cover both cases in the test's name.
                if (exchange.getRequestURI().getPath().contains("tiny")) {
                    send(exchange, 200, "application/octet-stream", new byte[50]);
                    return;
                }
                exchange.sendResponseHeaders(200, 0); // chunked: no Content-Length
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(new byte[3000]);
                }
            }
        }.start();
        Hawk.put("tessdata_url", server.url());
        TextTranslateActivity_ activity = open("Portuguese");
        for (String code : new String[]{"tiny", "chunked"}) {
            // The downloader is run directly, with the code used as the file name; both runs must
            // end in the Download complete toast.
            assertEquals("Download complete", toastAfter(() -> new TessDataDownloader(activity, code).execute()));
        }
        // The chunked file holds all 3000 bytes, so the stream was read to its end without a known
        // total.
        assertEquals(3000, new File(Environment.getExternalStorageDirectory(), "dict_voc_en_pt/tessdata/chunked.traineddata").length());
        server.stop();
    }

    @Test
    public void downloadWaitsForStoragePermissionAndFailsWhenTheServerLacksTheData() throws Exception {
        TessdataServer server = new TessdataServer();
        server.start();
        Hawk.put("tessdata_url", server.url());
        TextTranslateActivity_ activity = open("Tamil");
        // The first reading shows the download dialog. Without the storage permission, confirming
        // it toasts a permission notice instead of downloading.
        read(activity, picture("Hello"));
        String denied = toastAfter(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertTrue(denied.startsWith("Storage permission is needed"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once the permission is granted, the dialog returns. The server has no Tamil data, so the
        // download fails, closes its progress dialog and leaves no file behind.
        read(activity, picture("Hello"));
        String failed = toastAfter(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertEquals("Download failed", failed);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "dict_voc_en_pt/tessdata/tam.traineddata").exists());
        server.stop();
    }
}
