/*
 * Routes a bitmap to one of four recognizers chosen by language: Tesseract on a background
 * AsyncTask, the remote OCR service through Retrofit, a fixed "unsupported" message, or the
 * on-device Firebase text recognizer. Recognized text reaches ResultListener, mostly after
 * joinLines has merged lines that were broken mid-sentence. The remote path reads two Hawk keys,
 * base_url and cbVerticalText. After a failed call it rotates base_url, so the next attempt goes
 * to another server. TesseractHelper is built once per controller and shared with its
 * TesseractTask.
 */
package app.ocr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.ocr.model.OcrResponse;
import app.ocr.model.TextOverlay;
import app.util.AppUtils;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.document.FirebaseVisionDocumentText;
import com.google.firebase.ml.vision.text.FirebaseVisionText;

import com.orhanobut.hawk.Hawk;

import com.evreza.english_portuguese.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.converter.gson.GsonConverterFactory;

public class OcrController {

    public Context context;
    public ResultListener listener;
    /**
     * Shared with TesseractTask, which runs this helper's recognize off the main thread.
     */
    public TesseractHelper helper;

    public OcrController(Context context, ResultListener listener) {
        this.context = context;
        this.listener = listener;

        helper = new TesseractHelper(context);

    }

    /**
     * The lists are checked in order, so a language in several lists takes the first match. A
     * language in none of them falls through to the on-device recognizer, which takes no language
     * argument.
     */
    public void recognize(Bitmap bitmap, String language) {

        if (AppUtils.tesseractLanguages.contains(language)) {
            // This runs on the calling thread before the task starts. If setup fails, tessApi is
            // null and TesseractHelper.recognize retries with an empty code; any exception there
            // becomes the failed_please_try_again text.
            helper.initEngine(context, language);
            new TesseractTask().execute(bitmap);
        } else if (AppUtils.ocrSpaceLanguages.contains(language)) {
            recognizeWithOcrSpace(bitmap, language);

        } else if (AppUtils.unsupportedLanguages.contains(language)) {
            reportUnsupported(bitmap, language);
        } else {
            recognizeWithMlkit(bitmap);
        }


    }

    /**
     * Recognition is asynchronous and one of the two listeners fires later. Success passes a null
     * compatText, so handleTextResult takes its block-sorting branch. Failure goes to showResult
     * with a fixed message, not to showMessage.
     */
    public final void recognizeWithMlkit(Bitmap bitmap) {

        FirebaseVisionImage image = FirebaseVisionImage
                .fromBitmap(bitmap);


        Task<FirebaseVisionText> result =
                FirebaseVision.getInstance().getOnDeviceTextRecognizer()
                        .processImage(image);

        result.addOnSuccessListener(new OnSuccessListener<FirebaseVisionText>() {
            @Override
            public void onSuccess(FirebaseVisionText result) {
                Log.e("abnn", "success " + result.getText());
                handleTextResult(result, null);
            }

        });
        result.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception error) {
                Log.e("abnn", "fail " + error.getMessage());
                listener.showResult("Your network is slow, Please wait and try again after 30 seconds to 1 minute");

            }

        });
    }

    public void recognizeWithOcrSpace(Bitmap bitmap, String language) {

        String lang = "";

        // Only the two Chinese names get a code; any other language sends an empty language part.
        // For example, "Chinese - Traditional" gets "" here and then "cht" on the next check,
        // while "Chinese - Simplified" keeps "chs".
        if (language.equals("Chinese - Simplified")) lang = "chs";
        else lang = "";
        if (language.equals("Chinese - Traditional")) lang = "cht";

        Log.e("ocr", "language:" + lang);
        // The cache file has a fixed name and is overwritten on each call. The "/data/test.jpg"
        // below is only the file name sent in the form part.
        final File file = saveBitmapToCache(bitmap);

        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", "/data/test.jpg",
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
        RequestBody languagePart = RequestBody.create(MediaType.parse("multipart/form-data"), lang);
        RequestBody overlay = RequestBody.create(MediaType.parse("multipart/form-data"), "true");


        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // With 2.5-second connect and read timeouts, a slow server ends in onFailure, which also
        // rotates base_url.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .readTimeout(2500, TimeUnit.MILLISECONDS)
                .connectTimeout(2500, TimeUnit.MILLISECONDS)
                .build();

        // base_url is read anew on each call, so a rotation made in onFailure takes effect on the
        // next request.
        final String baseUrl = Hawk.get("base_url", "https://apipro2.ocr.space/");

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.client(okClient);
        // Answers come on the main thread (Retrofit picks it by itself only on Dalvik).
        builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
        builder.addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        OcrApi ocrApi = retrofit.create(OcrApi.class);
        // This one captured value picks both the request type and, in onResponse, how the reply is
        // parsed, so the two always agree.
        final Boolean verticalText = Hawk.get("cbVerticalText", false);
        Call<OcrResponse> call;
        if (verticalText) {
            call = ocrApi.parseImageWithOverlay(filePart, languagePart, overlay);
        } else {

            call = ocrApi.parseImage(filePart, languagePart);
        }

        call.enqueue(new Callback<OcrResponse>() {

            @Override
            public void onResponse(Call<OcrResponse> call, Response<OcrResponse> response) {
                String result = "";
                try {

                    if (!verticalText) {
                        Log.e("ocr", "result:" + response.body().getParsedResults().get(0).getParsedText());
                        result = response.body().getParsedResults().get(0).getParsedText();
                        // With every break removed, joinLines gets a single line and returns it as
                        // is. For example, "Hello\r\nWorld" becomes "HelloWorld".
                        result = result.replace("\r", "").replace("\n", "");

                        result = joinLines(context, result);
                        listener.showMessage(result);
                    } else {
                        Log.e("heha", "start");

                        result = extractText(context, response);
                        listener.showMessage(result);
                    }
                } catch (NullPointerException e) {
                    Toast.makeText(context, "" + context.getResources().getString(R.string.failed_please_try_again), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<OcrResponse> call, Throwable t) {

                Toast.makeText(context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();

                // Switch to another OCR server for the next attempt
                if (baseUrl.contains("1"))
                    Hawk.put("base_url", "https://apipro2.ocr.space/");
                else if (baseUrl.contains("2"))
                    Hawk.put("base_url", "https://apipro3.ocr.space/");
                else Hawk.put("base_url", "https://apipro1.ocr.space/");
            }
        });
    }


    public final void reportUnsupported(Bitmap bitmap, String language) {
        listener.showMessage("Doesn't support this language");
    }

    public static String extractText(Context context, Response<OcrResponse> response) {

        // Each overlay line's LineText becomes one line, then joinLines joins them as usual.
        List<String> lines = new ArrayList<>();
        // Nulls along this chain, such as a reply without overlay, throw NullPointerException,
        // which the caller's catch in onResponse turns into a toast.
        for (TextOverlay.Line line : response.body().getParsedResults().get(0).getTextOverlay().getLines()) {
            lines.add(line.getLineText());
        }
        return joinLines(context, TextUtils.join("\n", lines));
    }


    /**
     * compatText is read only when result is null. The success listener above passes a null
     * compatText, so its text goes through the sorting branch.
     */
    public final void handleTextResult(FirebaseVisionText result, FirebaseVisionDocumentText compatText) {


        String text;
        if (result != null) {


            List<FirebaseVisionText.TextBlock> blocks = result.getTextBlocks();
            // An empty list shows no_text and returns, so the input keeps its text.
            if (blocks.size() == 0) {
                listener.showResult(context.getResources().getString(R.string.no_text));
                return;
            }

            // The copy holds the same block objects, and only it is reordered.
            List<FirebaseVisionText.TextBlock> sortedBlocks = new ArrayList<>();

            for (int i = 0; i < blocks.size(); i++) {
                sortedBlocks.add(blocks.get(i));
                FirebaseVisionText.TextBase block = blocks.get(i);
                Log.e("abnn", "" + i + " top: " + block.getBoundingBox().top + " left:" + block.getBoundingBox().left + " " + block.getText());


            }


            // Order blocks top to bottom, then left to right
            Collections.sort(sortedBlocks, new Comparator<FirebaseVisionText.TextBlock>() {
                @Override
                public int compare(FirebaseVisionText.TextBlock o1, FirebaseVisionText.TextBlock o2) {


                    // For example, blocks at (top 40, left 200), (40, 10) and (12, 300) sort to
                    // (12, 300), (40, 10), (40, 200).
                    if (o1.getBoundingBox().top == o2.getBoundingBox().top) {
                        return o1.getBoundingBox().left >= o2.getBoundingBox().left ? 1 : -1;
                    }
                    if (o1.getBoundingBox().top >= o2.getBoundingBox().top) {


                        return 1;
                    } else {
                        return -1;
                    }
                }
            });

            String joinedText = "";

            for (int i = 0; i < sortedBlocks.size(); i++) {
                FirebaseVisionText.TextBase line = sortedBlocks.get(i);
                joinedText += "\n" + line.getText();
                Log.e("abnn", "....." + i + " top: " + line.getBoundingBox().top + " left:" + line.getBoundingBox().left + " " + line.getText());
            }
            // Every block was prefixed with "\n", so only the first one is removed. Blocks "A" and
            // "b" give "\nA\nb", which becomes "A\nb" and then "A b" after joinLines.
            joinedText = joinedText.replaceFirst("\n", "");
            text = joinLines(context, joinedText);

        } else {
            String mySentence = compatText.getText();
            text = joinLines(context, mySentence);

        }


        listener.showMessage(text);
    }


    // Keeps a line break only before lines that start with an uppercase letter
    public static String joinLines(Context context, String s) {
        String result = "";
        // A null input gives an empty result. Empty lines after the first are dropped; the first
        // line is kept even when empty.
        if (s == null) return result;
        String[] lines = s.split("\n");
        if (lines.length > 0) result = lines[0];
        if (lines.length > 1) {
            for (int i = 1; i < lines.length; i++) {
                if (lines[i].length() > 0) {

                    // Only the 26 ASCII capitals keep the break. A line starting with a digit,
                    // lowercase letter, accented capital or punctuation is joined with a space.
                    // For example, "Hello\nworld\nNew" becomes "Hello world\nNew".
                    if ("QWERTYUIOPASDFGHJKLZXCVBNM".contains(lines[i].substring(0, 1)))
                        result += "\n" + lines[i];
                    else
                        result += " " + lines[i];
                }
            }
        }

        return result;
    }


    /**
     * An inner class that uses the controller's helper, context and listener. A 7-second timer
     * runs alongside the work, and whichever finishes first decides what the user sees.
     */
    @SuppressLint("StaticFieldLeak")
    public class TesseractTask extends AsyncTask<Bitmap, Void, String> {


        public TesseractTask() {

        }

        @Override
        public String doInBackground(Bitmap... bitmaps) {


            try {

                // getUTF8Text blocks until Tesseract is done, which is why this runs in
                // doInBackground. Any exception becomes the failed_please_try_again text instead
                // of a crash.
                return helper.recognize(bitmaps[0], context);

            } catch (Exception e) {
                return context.getResources().getString(R.string.failed_please_try_again);
            }
        }

        @Override
        public void onPreExecute() {
            final TesseractTask task = this;
            // Interval and total are equal, so onTick does nothing useful and only onFinish
            // matters.
            new CountDownTimer(7000, 7000) {


                @Override
                public void onTick(long millisUntilFinished) {


                }

                @Override
                public void onFinish() {
                    if (task.getStatus() == AsyncTask.Status.RUNNING) {
                        // cancel(false) does not interrupt the running recognition. Once
                        // cancelled, AsyncTask calls onCancelled instead of onPostExecute, so the
                        // user sees only this message.
                        task.cancel(false);
                        listener.showMessage(context.getResources().getString(R.string.you_need_select_smaller_area));
                    }
                }
            }.start();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // The failure text from doInBackground goes the same way as recognized text.
            result = joinLines(context, result);
            listener.showMessage(result);
        }
    }

    /**
     * JPEG at quality 100 into cacheDir/test.jpg. If an exception occurs, it is logged and the
     * same File is still returned with whatever it holds.
     */
    public final File saveBitmapToCache(Bitmap bitmap) {
        File f = new File(context.getCacheDir(), "test.jpg");

        try {
            OutputStream outStream = new FileOutputStream(f);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();

        } catch (Exception e) {
            Log.e("abc", "Error writing bitmap", e);
        }

        Log.e("abc", "convert=" + f.length() + "- listFile=" + f.listFiles());
        return f;
    }


    /**
     * showResult receives the on-device failure and no_text messages. showMessage receives
     * recognized text and every other notice.
     */
    public interface ResultListener {
        void showResult(String result);

        void showMessage(String result);

    }

}
