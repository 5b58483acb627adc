/*
 * Builds a dictionary-site MP3 file name from a word and an accent code, then streams and starts
 * it on a background thread. It sets started only if playback begins.
 */
package app.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;

public class OxfordAudioTask extends AsyncTask<String, Void, Void> {

    public MediaPlayer player = new MediaPlayer();

    public boolean started = false;

    @Override
    public Void doInBackground(String... params) {

        String q=params[0];
        String l=params[1];

        String filename;

        // "uk" selects the gb suffix; any other code gets the us suffix, and the code itself also
        // names the pron folder. Hyphens become underscores and switch to a numbered suffix, so
        // "ice-cream" in uk gives "ice_cream_1_gb_1".
        if(l.equals("uk")) {
            if(q.contains("-")){
                q=q.replace("-","_");
                filename = q+"_1_gb_1";

                Log.e("abcf","có dấu -"+filename);
            } else {
                filename = q+"__gb_1";
            }

            // Checks the unmodified word, so a single character replaces the name built above with
            // the abbreviation form.
            if(params[0].length()==1)
                filename=params[0]+"_1_gb_1_abbr";
        } else {
            if(q.contains("-")){
                q=q.replace("-","_");
                filename = q+"_1_us_1";
            } else {
                filename = q+"__us_1";
            }
        }

        // Every suffix has at least six characters, so these prefixes stay in range. For example,
        // "cat" in us gives "cat__us_1", so the path parts are "c", "cat" and "cat__".
        String char1 = filename.substring(0, 1);
        String char3 = filename.substring(0, 3);
        String char5 = filename.substring(0, 5);

        started=false;

        Log.e("abcf","https://www.oxfordlearnersdictionaries.com/media/english/"+l+"_pron/"+char1+"/"+char3+"/"+char5+"/"+filename+".mp3");

        try{
            Log.e("abcr","load mp3");

            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource("https://www.oxfordlearnersdictionaries.com/media/english/"+l+"_pron/"+char1+"/"+char3+"/"+char5+"/"+filename+".mp3");
            player.prepare();
            player.start();

            Log.e("abcf","load mp3 complete");

            started= true;
        } catch (Exception e){
            Log.e("abcr","load mp3 fail");
        }

        // Frees the player once playback finishes.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
            }
        });

        return null;
    }
}
