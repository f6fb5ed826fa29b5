/*
 * Builds one Retrofit service on first use and hands that same instance out from all five getters,
 * so every screen shares one OkHttp client and its interceptor. Gson turns each JSON answer into
 * the model class the method declares. Requests carry absolute URLs, so the base URL is only there
 * because Retrofit requires one.
 */
package com.beltenia.gadgetapa.api;

import android.os.Handler;
import android.os.Looper;

import com.beltenia.gadgetapa.models.youtube.channel.ChannelMain;
import com.beltenia.gadgetapa.models.youtube.comments.CommentsMain;
import com.beltenia.gadgetapa.models.youtube.live.LiveMain;
import com.beltenia.gadgetapa.models.youtube.playlists.PlaylistMain;
import com.beltenia.gadgetapa.models.youtube.videos.YoutubeMain;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The YouTube Data API v3. Every call takes the full URL its caller builds, and its callback runs on
 * the main thread. When the system property youtube.api is set (for example http://127.0.0.1:8090),
 * each request goes to that scheme, host and port instead, keeping its path and query.
 */
public class API {

    public interface YoutubeService {
        @GET
        Call<YoutubeMain> getYoutube(@Url String url);

        @GET
        Call<LiveMain> getLiveVideos(@Url String url);

        @GET
        Call<PlaylistMain> getPlaylists(@Url String url);

        @GET
        Call<CommentsMain> getComments(@Url String url);

        @GET
        Call<ChannelMain> getChannel(@Url String url);
    }

    /**
     * The service is null until the first getService call and is then kept for the life of the
     * process.
     */
    private static YoutubeService service;

    private static YoutubeService getService() {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                // The property is read on every request, so setting or clearing it takes effect
                // without rebuilding the client.
                String base = System.getProperty("youtube.api");
                if (base != null) {
                    // HttpUrl.get throws IllegalArgumentException when the property isn't a valid
                    // http or https URL, which fails the request.
                    HttpUrl to = HttpUrl.get(base);
                    // Only scheme, host and port change, so a search request keeps its
                    // /youtube/v3/search path and every query parameter, key included.
                    request = request.newBuilder().url(request.url().newBuilder()
                            .scheme(to.scheme()).host(to.host()).port(to.port()).build()).build();
                }
                return chain.proceed(request);
            }).build();

            service = new Retrofit.Builder()
                    .baseUrl("https://www.googleapis.com/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build()
                    .create(YoutubeService.class);
        }
        return service;
    }

    public static YoutubeService getMainVideo() {
        return getService();
    }

    public static YoutubeService getMainLiveVideos() {
        return getService();
    }

    public static YoutubeService getMainPlayLists() {
        return getService();
    }

    public static YoutubeService getMainComments() {
        return getService();
    }

    public static YoutubeService getMainChannel() {
        return getService();
    }
}
