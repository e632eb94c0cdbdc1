package base

import android.app.Application
import com.facebook.FacebookSdk

/**
 * The process's Application. The activity reads deferred app links and logs app activation
 * through the Facebook SDK, which needs initializing first; the SDK takes its app id and client
 * token from the manifest's meta-data.
 */
open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(applicationContext)
    }
}
