/*
 * Plays a word's pronunciation by streaming a remote MP3 through a MediaPlayer on an AsyncTask
 * background thread. It records in started whether playback began, so a caller can poll that flag
 * and fall back.
 */
package app.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;

public class CambridgeAudioTask extends AsyncTask<String, Void, Void> {

    public MediaPlayer player;

    public boolean started = false;

    public CambridgeAudioTask() {
        // The player exists from construction, so a caller can stop it even if the task never
        // executes.
        player=new MediaPlayer();
    }

    @Override
    public Void doInBackground(String... params) {

        String q=params[0];
        String l=params[1];

        String filename;

        // Six underscores pad short words so the five-character prefix stays in range: "cat" gives
        // "cat______", so the path parts are "c", "cat" and "cat__".
        filename = q+"______";

        String char1 = filename.substring(0, 1);
        String char3 = filename.substring(0, 3);
        String char5 = filename.substring(0, 5);

        started=false;

        Log.e("abcr", "https://dictionary.cambridge.org/us/media/english/us_pron/"+char1+"/"+char3+"/"+char5+"/"+params[0]+".mp3");

        try{
            Log.e("abcr","load mp3 2 ");
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource("https://dictionary.cambridge.org/us/media/english/us_pron/"+char1+"/"+char3+"/"+char5+"/"+params[0]+".mp3");
            player.prepare();
            player.start();

            Log.e("abcf","load mp3 complete 2");

            // Reached only when prepare and start both returned without throwing.
            started= true;
        } catch (Exception e){
            Log.e("abcf","load mp3 fail  2 ");
        }

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
            }
        });

        return null;
    }
}
