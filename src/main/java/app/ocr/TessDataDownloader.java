/*
 * Downloads one language's .traineddata file from the base URL stored in Hawk under tessdata_url.
 * It writes the file to tessdata inside the folder TesseractHelper reads, showing a horizontal
 * progress dialog. onPreExecute must create the dialog before doInBackground updates it. Success
 * is judged only by progress reaching exactly 100. On success a TrainedDataDownloaded event is
 * posted on EventBus; on failure the partial file is deleted.
 */
package app.ocr;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import app.ocr.model.TrainedDataDownloaded;

import com.evreza.english_portuguese.R;

import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TessDataDownloader extends AsyncTask<Void, Void, Void> {

    public Context context;
    public ProgressDialog progressDialog;
    public String languageCode;
    public File tessdataDir = null;
    public File trainedDataFile = null;
    /**
     * Starts at 1, not 100. A download that ends early or throws therefore stays below 100 and
     * counts as failed.
     */
    public int progress = 1;

    public TessDataDownloader(Context context, String languageCode) {
        this.context = context;
        this.languageCode = languageCode;


    }

    @Override
    public Void doInBackground(Void... arg0) {
        try {
            // languageCode is already converted by TesseractHelper.trainedDataName. For example,
            // "Greek" arrives as "ell" and fetches ell.traineddata.
            URL url = new URL(Hawk.get("tessdata_url", "https://github.com/tesseract-ocr/tessdata/raw/4.00/") + languageCode + ".traineddata");

            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("GET");
            c.connect();

            // this will be useful so that you can show a typical 0-100% progress bar
            int fileLength = c.getContentLength();


            // mkdirs creates the data folder, and then mkdir adds tessdata under it. This is the
            // same folder as TesseractHelper.dataDirPath, so init finds
            // tessdata/<code>.traineddata there.
            File file = new File(Environment.getExternalStorageDirectory() + "/dict_voc_en_pt");
            if (!file.exists())
                file.mkdirs();
            tessdataDir = new File(Environment.getExternalStorageDirectory() + "/dict_voc_en_pt/tessdata");

            if (!tessdataDir.exists())
                tessdataDir.mkdir();


            trainedDataFile = new File(tessdataDir, languageCode + ".traineddata");
            if (!trainedDataFile.exists()) {
                trainedDataFile.createNewFile();
                Log.e("dict_voc_en_pt", "File Created");
            }

            // Opening the stream truncates any older file of the same name, so a new download
            // replaces it completely.
            FileOutputStream fos = new FileOutputStream(trainedDataFile);
            InputStream is = c.getInputStream();

            byte[] buffer = new byte[1024];
            int len1 = 0;
            int total = 0;
            while ((len1 = is.read(buffer)) != -1) {
                total += len1;
                // publishing the progress....

                fos.write(buffer, 0, len1);
                // This is an integer percent. With fileLength 204800, 102400 bytes read gives 50.
                // A reply without a length (-1) gets its 100 only once it has all come.
                if (fileLength > 0)
                    progress = (int) (total * 100L / fileLength);


                // The dialog moves only once a whole percent has been reached.
                if (progress > 0) {

                    progressDialog.setProgress(progress);


                }
            }
            if (fileLength < 0)
                progress = 100;

            fos.close();
            is.close();

        } catch (Exception e) {
            // Exceptions are logged and swallowed. onPostExecute decides the outcome from progress
            // alone.
            Log.e("abn", "error...." + e.getMessage() + " fileName:" + languageCode);
            e.getLocalizedMessage();
        }
        return null;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.downloading_file));
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);

        progressDialog.show();
        progressDialog.setProgress(1);


    }

    @Override
    public void onPostExecute(Void result) {
        try {
            // Only an exact 100 counts as success. For example, 5000 bytes of a 5000-byte file
            // gives 5000 * 100 / 5000 = 100. A failed download's file is removed, so the engine
            // asks for it again.
            if (progress == 100) {

                Toast.makeText(context, context.getResources().getString(R.string.download_success), Toast.LENGTH_SHORT).show();
                // Subscribers to this event learn that new trained data is on disk.
                EventBus.getDefault().post(new TrainedDataDownloaded());
                progressDialog.dismiss();
            } else {
                if (trainedDataFile != null)
                    trainedDataFile.delete();
                progressDialog.dismiss();
                Toast.makeText(context, context.getResources().getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            progressDialog.dismiss();
            Toast.makeText(context, context.getResources().getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }

}
