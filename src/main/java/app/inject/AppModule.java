/*
 * Factories for the component's shared objects: the main dictionary opened on the en_pt.db file,
 * and a Retrofit sign-in client that converts JSON with Gson and returns RxJava observables.
 */
package app.inject;

import android.app.Application;

import app.network.api.AuthService;
import app.vocab.db.VocabularyDatabase;

import com.orhanobut.hawk.Hawk;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates the objects AppComponent hands out.
 */
public class AppModule {
    public final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    public VocabularyDatabase provideVocabularyDatabase() {
        return new VocabularyDatabase(application, "en_pt.db");
    }

    /**
     * Reads the "auth_url" setting, so Hawk must be built before the first call.
     */
    public AuthService provideAuthService() {
        // The default address is used when no auth_url is stored. A stored value must end in a
        // slash, since Retrofit rejects a base URL without one.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Hawk.get("auth_url", "https://api.evreza.com/"))
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(AuthService.class);
    }
}
