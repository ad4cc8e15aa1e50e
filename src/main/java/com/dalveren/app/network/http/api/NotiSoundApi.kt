package com.dalveren.app.network.http.api

import com.dalveren.app.pushnotification.ShopeeNotificationSound
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The notification sounds' API, made by the app's Retrofit (HomeComponent's NotiSoundApiProvider)
 * and handed to RingtoneInteractorFactory: the sound list and the sounds' files. No file names the
 * list's endpoint; the path is this program's own choice, beside the notification server's others.
 */
interface NotiSoundApi {
    /** The sounds offered, with the list's [timestamp]; the stored list's timestamp goes along. */
    @GET("api/v4/notification/get_sound_list")
    fun getSoundList(@Query("timestamp") timestamp: Int): Call<SoundList>

    /** A sound's file, from its url. */
    @GET
    fun download(@Url url: String): Call<ResponseBody>

    class SoundList(val timestamp: Int = -1, val sounds: List<ShopeeNotificationSound>? = null)
}
