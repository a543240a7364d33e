package app.referral

import app.sticker.ReferralSubscriptionRequest
import com.braritor.datastorage.model.ReferralSubscriptionResponse
import com.squareup.moshi.Moshi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** What the referral lookup gave: the offering to show, or an error. */
sealed class ReferralResult

class ReferralSuccess(val response: ReferralSubscriptionResponse) : ReferralResult()

class ReferralError(val message: String?) : ReferralResult()

/**
 * Asks the backend (a function in europe-west3, the region PaywallViewModel prepares) which
 * offering and package the referral code unlocks. The answer is {success, error, data: {android,
 * ios}}. It blocks, so run it off the main thread.
 */
class ReferralSubscriptionLoader(private val code: String) {

    fun load(): ReferralResult {
        return try {
            val request = ReferralSubscriptionRequest(code)
            val body = JSONObject().put("referral", request.referral).toString()
                .toRequestBody("application/json".toMediaType())
            OkHttpClient().newCall(Request.Builder().url(URL).post(body).build()).execute().use { response ->
                val json = JSONObject(response.body?.string().orEmpty())
                val data = json.optJSONObject("data")
                if (json.optBoolean("success") && data != null) {
                    val parsed = Moshi.Builder().build()
                        .adapter(ReferralSubscriptionResponse::class.java)
                        .fromJson(data.toString())
                    if (parsed != null) ReferralSuccess(parsed) else ReferralError("No referral data")
                } else {
                    ReferralError(json.optString("error"))
                }
            }
        } catch (e: Exception) {
            ReferralError(e.message)
        }
    }

    companion object {
        /** The function's address is not in the app's code; set the project's own here. */
        const val URL = "https://europe-west3-YOUR_PROJECT_ID.cloudfunctions.net/referralSubscription"
    }
}
