/*
 * Speaks a word by trying recorded audio first and falling back along a timed chain. When offline
 * it goes straight to text-to-speech; otherwise OxfordAudioTask gets 700 ms, then "us" tries
 * CambridgeAudioTask, and text-to-speech follows at 1400 ms.
 */
package app.audio;

import android.content.Context;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import app.util.AppUtils;

import java.util.Locale;

public class PronunciationPlayer {

    public void speakWord(Context context, String word, String loc,TextToSpeech tts) {

        if (!AppUtils.isNetworkAvailable(context)) {
            tts.speak(word, TextToSpeech.QUEUE_FLUSH, null);
            return;
        }

        final OxfordAudioTask task = new OxfordAudioTask();
        task.execute(word,loc);

        // Created up front so the second check can read its flag and stop its player whether or
        // not it was executed.
        final CambridgeAudioTask cambridgeTask = new CambridgeAudioTask();

        //OXFORD LOAD OXFORD AUDIO
        Handler handler = new Handler();

        // The Handler binds to the calling thread's Looper, so speakWord must run on a thread that
        // has one.
        handler.postDelayed(new Runnable() {
            public void run() {

                if (!task.started) {
                    task.player.stop();

                    if(loc.equals("us")){
                        cambridgeTask.execute(word, loc);
                    } else {
                        // The UK locale applies only to this utterance and is then put back to US.
                        tts.setLanguage(Locale.UK);
                        tts.speak(word, TextToSpeech.QUEUE_FLUSH, null);
                        tts.setLanguage(Locale.US);
                    }
                }
            }
        }, 700);

        //CAM LOAD CAM AUDIO
        new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // For any code other than "us", the earlier check already spoke the word, so
                // nothing more happens.
                if (!cambridgeTask.started && !task.started) {
                    if (loc.equals("us")) {
                        Log.e("abcf", "zô run 2");
                        cambridgeTask.player.stop();
                        tts.speak(word, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
            }
        }, 1400);

    }
}
