/*
 * Checks at launch whether a mobile or Wi-Fi network is connected. If one is, it starts a
 * background task that downloads a JSON ad configuration for this package and copies its values
 * into companion-object fields; if not, it shows a blocking Retry dialog. When the download
 * finishes, the task builds and loads a Facebook or AdMob interstitial, chosen by adType. The
 * companion fields are process-wide shared state, and their defaults stay in use until a fetch
 * overwrites them.
 */
package com.evtalor.evtalor

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.AsyncTask
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import app.ui.extract.DismissAdPromptListener
import app.ui.extract.FacebookInterstitialListener
import app.ui.extract.InterstitialAdCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd as AdmobInterstitial
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

class SplashActivity : AppCompatActivity() {
    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val connMgr =
                getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        val wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        // Either network type may be missing on the device
        if (mobile?.state == NetworkInfo.State.CONNECTED || wifi?.state == NetworkInfo.State.CONNECTED
        ) {

            FetchAdConfigTask().execute()

        } else {
            // Because the dialog is not cancelable, back presses and outside touches do not close
            // it, so Retry, handled by DismissAdPromptListener, is the user's way out.
            val alertDialog = AlertDialog.Builder(this).setTitle("Alert").create()
            alertDialog.setCancelable(false)
            alertDialog.setMessage("Please Check Internet")
            alertDialog.setButton(
                    DialogInterface.BUTTON_NEUTRAL, "Retry", DismissAdPromptListener(this)
            )
            alertDialog.show()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // This and onResume both set the shared resumeCount to 0, so it is zero each time this
        // screen comes back to the foreground.
        resumeCount = 0
    }

    override fun onResume() {
        super.onResume()
        resumeCount = 0
    }

    /**
     * An inner class, so doInBackground can read the activity's packageName and onPostExecute can
     * pass the activity as the ad Context.
     */
    inner class FetchAdConfigTask : AsyncTask<String, Void?, String>() {
        /**
         * The listeners in onPostExecute receive this task, and this field exposes the enclosing
         * activity to them as a plain Java field.
         */
        @JvmField val activity: SplashActivity = this@SplashActivity
        var responseBody: String?=null
        override fun doInBackground(vararg params: String?): String? {
            val client = OkHttpClient()
            val headers = mutableMapOf<String, String>()
            var url = "${configBaseUrl}${packageName}"
            url = if (url.startsWith("ws:", ignoreCase = true)) {
                "http:" + url.substring(3)
            } else if (url.startsWith("wss:", ignoreCase = true)) {
                "https:" + url.substring(4)
            } else {
                url
            }
            val httpUrl = url.toHttpUrl()
            val requestBuilder = Request.Builder().url(httpUrl)
                    .headers(headers.toHeaders())

            val request = requestBuilder.build()

            try {
                // execute() blocks until the reply arrives, which is allowed here because
                // doInBackground runs off the main thread.
                val response = client.newCall(request).execute()
                responseBody = response.body!!.string().trim()
                response.body!!.close()
                if (responseBody != null) {
                    // Ad settings are read from the server's JSON answer
                    val jsonObject = JSONObject(responseBody!!)
                    // The fields are assigned in order and getString/getInt throw JSONException on
                    // a missing key, so a missing key keeps every field before it updated and
                    // every field after it at its previous value.
                    adType = jsonObject.getString("myadtype")
                    facebookBannerId = jsonObject.getString("fbanner")
                    facebookInterstitialId = jsonObject.getString("finter")
                    facebookNativeId = jsonObject.getString("fnative")
                    admobBannerId = jsonObject.getString("gbanner")
                    admobNativeId = jsonObject.getString("gnative")
                    admobInterstitialId = jsonObject.getString("ginter")
                    adCounter = jsonObject.getInt("counter")
                    adIncrement = jsonObject.getInt("increment")
                    jsonObject.getString("adbanner1")
                    jsonObject.getString("adbanner2")
                    otherInfo = jsonObject.getString("other")
                    fallbackUrl = jsonObject.getString("other1")
                    // getString never returns null, so only an empty "other1" gets the fixed
                    // default address, and fallbackUrl is non-empty after a full parse.
                    if (fallbackUrl == null || fallbackUrl.equals("")) {
                        fallbackUrl = "https://158.win.qureka.com/"
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Whatever body was read is passed to onPostExecute, or null if the call threw before
            // reading.
            return responseBody
        }

        override fun onPreExecute() {}
        /**
         * Runs on the main thread after the fetch. If the fetch failed, adType keeps its last
         * value, "facebook" by default, and an unrecognised value loads no interstitial.
         */
        override fun onPostExecute(result: String?) {
            if (adType == "facebook") {
                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH")
                facebookInterstitialAd = InterstitialAd(this@SplashActivity, facebookInterstitialId)
                // Create listeners for the Interstitial Ad
                facebookInterstitialListener = FacebookInterstitialListener(this)
                // Load a new interstitial ad
                facebookInterstitialAd!!.loadAd(
                        facebookInterstitialAd!!.buildLoadAdConfig()
                                .withAdListener(facebookInterstitialListener)
                                .build()
                )
            } else if (adType == "admob") {
                // The ad unit and listener must be set before loadAd so the request goes to the
                // configured unit and its callbacks are received.
                admobInterstitialAd = AdmobInterstitial(this@SplashActivity)
                admobInterstitialAd!!.adUnitId = admobInterstitialId
                admobInterstitialAd!!.adListener = InterstitialAdCallback(this)
                admobInterstitialAd!!.loadAd(AdRequest.Builder().build())
            }
        }
    }

    companion object {
        @JvmField var facebookBannerId="YOUR_PLACEMENT_ID"
        @JvmField var facebookInterstitialId="YOUR_PLACEMENT_ID"
        @JvmField var facebookNativeId="YOUR_PLACEMENT_ID"

        @JvmField var admobBannerId="ca-app-pub-3940256099942544/6300978111"
        @JvmField var admobInterstitialId="ca-app-pub-3940256099942544/1033173712"
        @JvmField var admobNativeId="ca-app-pub-3940256099942544/2247696110"

        @JvmField var facebookInterstitialAd: InterstitialAd? = null
        @JvmField var  facebookInterstitialListener: InterstitialAdListener? = null

        @JvmField var admobInterstitialAd: AdmobInterstitial? = null
        @JvmField var adRequested: Boolean? = false
        @JvmField var adCounter=2
        @JvmField var adIncrement=1
        @JvmField var adType="facebook"
        @JvmField var resumeCount =0
        @JvmField var otherInfo=""
        @JvmField var fallbackUrl=""
        /** The ad settings are fetched from this URL followed by the package name. */
        @JvmField var configBaseUrl="https://ads-config.example/adsjson.php?package="
     }
}
