package app.analytics

import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Keeps the device's push topics in step with the session: a signed-in user gets the users'
 * topic, a signed-out device the guests' one.
 */
class Analytics {

    /** Fetches the push token early, so it is cached by the time it is registered. */
    fun preWarmTokenCache() {
        messaging()?.token?.addOnFailureListener { Log.w(TAG, "Push token fetch failed: ${it.message}") }
    }

    fun onUserLogin() {
        messaging()?.run {
            subscribeToTopic(TOPIC_USERS)
            unsubscribeFromTopic(TOPIC_GUESTS)
        }
    }

    fun onUserLogout() {
        messaging()?.run {
            unsubscribeFromTopic(TOPIC_USERS)
            subscribeToTopic(TOPIC_GUESTS)
        }
    }

    // Without a configured Firebase app there is no messaging, and no topic to follow.
    private fun messaging(): FirebaseMessaging? = runCatching { FirebaseMessaging.getInstance() }
        .onFailure { Log.w(TAG, "Firebase messaging unavailable: ${it.message}") }
        .getOrNull()

    companion object {
        private const val TAG = "MM.Topics"

        /** Records one of the user's notification choices in the log. */
        @JvmStatic
        fun log(name: String, enabled: Boolean) {
            Log.i(TAG, "$name=$enabled")
        }
        const val TOPIC_USERS = "users"
        const val TOPIC_GUESTS = "guests"
    }
}
