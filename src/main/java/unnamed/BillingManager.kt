/*
 * Manages in-app subscription billing and, through other constructors, settings storage and
 * snapshot state, keeping every dependency in eight untyped fields whose meaning depends on which
 * constructor ran. Each method casts those fields back to the types one constructor stored, so the
 * billing methods fit only the first constructor and the settings readers only the second. Billing
 * calls coordinate through ResultSink objects: startConnection parks one in pendingResult and
 * purchase parks one in purchaseResult, each awaits its sink and clears the field in finally, and
 * onPurchasesUpdated completes the purchase sink. queryProductDetails fills productDetailsMap and
 * productState, and purchase can only proceed for a product already cached there.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.evradex.client.api.Product
import com.evradex.client.api.ServerApi
import com.evradex.client.api.Status
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

class BillingManager {
    // Every constructor stores its own kind of object in these shared slots.
    val activityProvider: Any?
    val analytics: Any?
    val apiClient: Any?
    val productState: Any?
    val productDetailsMap: Any?
    var pendingResult: Any? = null
    /**
     * In the billing constructor this is null except while purchase awaits a result; in the
     * settings constructor it is the AtomicReference read by getSettings.
     */
    var purchaseResult: Any? = null
    /**
     * Null when the billing builder threw; the methods that use it as a connection check for null
     * and return a failure value instead of calling it.
     */
    val billingClient: Any?

    constructor(
        activityProvider: ActivityProvider,
        context: Context,
        analytics: Analytics,
        apiClient: NetworkRequester,
    ) {
        this.activityProvider = activityProvider
        this.analytics = analytics
        this.apiClient = apiClient
        // Maps product id to string and is exposed as a flow; queryProductDetails replaces the
        // whole map when merging, so collectors see a new value.
        productState = MutableStateFlow(mapOf<String, String?>())
        // Insertion-ordered cache of details keyed by product id; purchase fails for any id that
        // an earlier queryProductDetails did not put here.
        productDetailsMap = LinkedHashMap<String, ProductInfo>()
        val client: PlayBillingConnection? =
            try {
                BillingClientBuilder(context).apply {
                    // The builder's listener is this manager itself, and pending purchases are
                    // enabled before build.
                    listener = this@BillingManager
                    pendingOptions = ConnectionOptions(22)
                    pendingPurchasesEnabled = true
                }.build()
            } catch (e: Exception) {
                // Builder failures are reported, not thrown, and leave the client null; a null
                // exception message is sent as Unknown.
                analytics.reportError("billing_client_init_failed", Collections.singletonMap("message", e.message ?: "Unknown"))
                null
            }
        billingClient = client
        if (client != null) {
            // A failing startConnection is only reported; the client stays stored, so later calls
            // still use it.
            try {
                client.startConnection(
                    ConnectionStateListener(2, this),
                )
            } catch (e2: Exception) {
                analytics.reportError("billing_connection_failed", Collections.singletonMap("message", e2.message ?: "Unknown"))
            }
        }
    }

    constructor(
        context: Context,
        requestInfo: SettingsRequestInfo,
        clock: ClockSource,
        parser: SettingsParser,
        cache: SettingsCache,
        fetcher: SettingsFetcher,
        arbiter: CollectionArbiter,
    ) {
        // One reference is shared by purchaseResult and getSettings; billingClient gets its own
        // reference holding a new TaskSource.
        val reference = AtomicReference<AppSettings?>()
        purchaseResult = reference
        billingClient = AtomicReference(TaskSource())
        // Fields are reused here: apiClient holds the parser and productState the cache, and
        // getCachedSettings casts them back to those types.
        activityProvider = context
        analytics = requestInfo
        apiClient = parser
        productState = cache
        productDetailsMap = fetcher
        pendingResult = arbiter
        // Seeded last with defaults built from the clock, so getSettings returns these until the
        // reference is set again.
        reference.set(SettingsDefaults.create(clock))
    }

    /**
     * Stores its eight arguments in the fields' declaration order, with no checks.
     */
    constructor(
        primary: String,
        secondary: String,
        entries: ArrayList<*>,
        label: String,
        detail: String,
        extra: String,
        tag: String,
        holder: TaggedHolder,
    ) {
        activityProvider = primary
        analytics = secondary
        apiClient = entries
        productState = label
        productDetailsMap = detail
        pendingResult = extra
        purchaseResult = tag
        billingClient = holder
    }

    constructor() {
        // Only the value false is shared; each mutableStateOf call creates a separate state, so
        // the four boolean states change independently, and both float states start at 1.0.
        val initial = false
        activityProvider = SnapshotStates.mutableStateOf(initial)
        analytics = FloatState(1.0f)
        apiClient = SnapshotStates.mutableStateOf(initial)
        productState = FloatState(1.0f)
        productDetailsMap = SnapshotStates.mutableStateOf(initial)
        pendingResult = SnapshotStates.mutableStateOf(PackedPoint(PackedPoint.DEFAULT_VALUE))
        purchaseResult = SnapshotStates.mutableStateOf(initial)
        billingClient = SnapshotStates.mutableStateOf(PackedColor(PackedColor.DEFAULT_VALUE))
    }

    fun onPurchasesUpdated(result: BillingResponse, purchases: List<PurchaseRecord>?) {
        val responseCode = result.responseCode
        // Code 0 is the only success, and even code 0 with a null or empty list fails, giving
        // Error 0: plus the debug message. When no purchase is waiting the sink is null and the
        // result is dropped.
        if (responseCode != 0 || purchases == null || purchases.isEmpty()) {
            val ref = purchaseResult as ResultSink<BillingResultOrError>?
            if (responseCode == 1) {
                ref?.complete(PurchaseCancelled)
            } else {
                ref?.complete(PurchaseFailed("Error $responseCode: ${result.debugMessage}"))
            }
        } else if (purchases.size != 1) {
            // More than one record is passed to Errors.illegalState instead of being acknowledged.
            Errors.illegalState("Received multiple purchases")
        } else {
            val rec = CollectionUtils.singleOrNull(purchases)
            if (rec == null) {
                Errors.illegalState("Received multiple purchases")
            } else if (rec.json.optInt("purchaseState", 1) != 4) {
                // A new Main-dispatcher scope is created on each call and is not tied to any
                // lifecycle; the returned result is not used here.
                CoroutineScope(Dispatchers.Main).launch { acknowledgePurchase(rec) }
            }
        }
    }

    suspend fun acknowledgePurchase(purchase: PurchaseRecord): BillingResultOrError? {
        // Prefers the token key, then purchaseToken, and yields an empty string when neither
        // exists.
        val purchaseToken: String = purchase.json.optString("token", purchase.json.optString("purchaseToken"))
        val productsList = mutableListOf<String>()
        // A productIds array wins over a single productId; with neither, the list stays empty and
        // lockedPackage becomes null.
        if (purchase.json.has("productIds")) {
            purchase.json.optJSONArray("productIds")?.let { array ->
                for (i in 0 until array.length()) {
                    productsList.add(array.optString(i))
                }
            }
        } else if (purchase.json.has("productId")) {
            productsList.add(purchase.json.optString("productId"))
        }

        val lockedPackage: String? = CollectionUtils.firstOrNull(productsList)
        // An empty or missing orderId is sent as null.
        val orderId: String? = purchase.json.optString("orderId").takeIf { it.isNotEmpty() }
        // Server verification gates everything: a null status or a success other than true returns
        // PurchaseFailed with the server message, which may be null, and nothing is acknowledged.
        val status: Status? = ServerApi.verifyPurchase(apiClient as NetworkRequester, purchaseToken, lockedPackage, orderId)
        return if (status?.success != true) {
            PurchaseFailed(status?.message)
        } else {
            // acknowledged defaults to true, so only records that explicitly say false are
            // acknowledged with the store.
            if (!purchase.json.optBoolean("acknowledged", true)) {
                val client = billingClient as PlayBillingConnection?
                if (client != null) {
                    val token = purchase.json.optString("token", purchase.json.optString("purchaseToken"))
                    if (token == null) {
                        Errors.illegalArgument("Purchase token must be set")
                        return null
                    }
                    val lockedPackageList = AcknowledgeParams()
                    lockedPackageList.purchaseToken = token

                    // The acknowledgement is asynchronous; PurchaseSucceeded is returned without
                    // waiting for the callback.
                    client.acknowledgePurchase(lockedPackageList, AcknowledgeCallback(6))
                }
            }
            PurchaseSucceeded
        }
    }

    /**
     * Processes records in order and stops at the first PurchaseFailed, leaving later records
     * untouched; an empty list succeeds.
     */
    suspend fun acknowledgePurchases(purchases: List<PurchaseRecord>): BillingResultOrError {
        for (purchase in purchases) {
            val error = acknowledgePurchase(purchase)
            if (error is PurchaseFailed) return error
        }
        return PurchaseSucceeded
    }

    suspend fun startConnection(): Any? {
        val lockedPackage = ResultSink<Any?>()
        // The sink is published in pendingResult before the query is submitted, and the method
        // then waits on it.
        pendingResult = lockedPackage
        val frameSkipStrategy = billingClient as PlayBillingConnection? ?: return ConnectionFailed("Billing not available")
        val bvaConfig = PurchasesResponseHandler(1, this)
        // Submits the purchases query with a 30000 ms timeout, QueryTimeoutTask as the timeout
        // action, and the client's callback handler and background executor.
        val lockedDefaults = PlayBillingConnection.submitWithTimeout(
            PurchasesQueryTask(frameSkipStrategy, bvaConfig),
            30000L,
            QueryTimeoutTask(10, frameSkipStrategy, bvaConfig),
            frameSkipStrategy.callbackHandler(),
            frameSkipStrategy.backgroundExecutor(),
        )
        // On a null return the client's timeout result is logged and passed straight to the
        // handler with an empty purchase list.
        if (lockedDefaults == null) {
            val record: BillingResponse = frameSkipStrategy.timeoutResult()
            frameSkipStrategy.logResult(25, 9, record)
            bvaConfig.onPurchasesResponse(record, ImmutableLists.EMPTY)
        }
        // Suspends until the sink is completed; finally clears pendingResult even on cancellation.
        return try {
            lockedPackage.await()
        } finally {
            pendingResult = null
        }
    }

    suspend fun queryProductDetails(productList: List<Product>): ResultOrError {
        val client = billingClient as PlayBillingConnection? ?: return ProductQueryFailed("Billing not available")
        val popper = ResultSink<ResultOrError>()
        // The listener fills these maps, and they are merged into the shared caches only after the
        // await, so a failed query adds nothing.
        val lockedResetValue: MutableMap<String, ProductInfo> = mutableMapOf()
        val lockedDefaults: MutableMap<String, String?> = mutableMapOf()
        if (productList.isNotEmpty()) {
            try {
                val lockedCache = ProductListBuilder(0)
                val mockConfigFile = productList.map { product ->
                    val builder = ProductSpecBuilder()

                    builder.productId = product.productId
                    // Every product is requested with productType subs, whatever the Product
                    // passed in.
                    builder.productType = "subs"
                    val productType: String? = builder.productType
                    if ("first_party" == productType) {
                        Errors.illegalArgument("Serialized doc id must be provided for first party products.")
                        null
                    } else {
                        if (builder.productId == null) {
                            Errors.illegalArgument("Product id must be provided.")
                            null
                        } else {
                            if (productType != null) {
                                ProductSpec(builder)
                            } else {
                                Errors.illegalArgument("Product type must be provided.")
                                null
                            }
                        }
                    }
                }
                lockedCache.setProductList(mockConfigFile)
                val productParams = lockedCache.productList
                // require throws IllegalArgumentException, which the catch below turns into
                // ProductQueryFailed.
                require(productParams != null) { "Product list must be set to a non empty list." }
                val lockedPackage2 = ProductDetailsQuery()
                lockedPackage2.productList = productParams
                val listener =
                    ProductDetailsListener(
                        productList,
                        lockedResetValue,
                        lockedDefaults,
                        popper,
                    )
                client.queryProductDetails(lockedPackage2, listener)
            } catch (e: Exception) {
                // Any exception while building or sending the query completes the sink with its
                // message, or with Unknown error.
                popper.complete(ProductQueryFailed(e.message ?: "Unknown error"))
            }
        } else {
            // An empty request completes at once with NoProductsRequested and never calls the
            // client.
            popper.complete(NoProductsRequested)
        }

        // Waits until the listener or one of the branches above completes the sink.
        val result = popper.await()

        (productDetailsMap as LinkedHashMap<String, ProductInfo>).putAll(lockedResetValue)

        val sharedForecastPool = productState as MutableStateFlow<Map<String, String?>>

        // Map plus keeps old keys and lets new values win: {a=1} + {a=2, b=3} gives {a=2, b=3},
        // and assigning the new map emits it to collectors.
        sharedForecastPool.value = sharedForecastPool.value + lockedDefaults

        return result
    }

    /**
     * userId is used as the product id key, both in the logged event and in the details lookup.
     */
    suspend fun purchase(userId: String): BillingResultOrError {
        return try {
            val record = analytics as Analytics
            val lockedPackageMap: Map<String, String?> = mapOf(Pair("productId", userId))
            // The event is logged before any check, so attempts that fail later are logged too.
            record.logEvent("purchase_made", lockedPackageMap)
            val expires = (productDetailsMap as LinkedHashMap<String, ProductInfo>)[userId]
                ?: return PurchaseFailed("No product details for $userId")
            val invasatReference = ResultSink<BillingResultOrError>()
            // Published before the flow launches so onPurchasesUpdated can complete it.
            purchaseResult = invasatReference

            val validAuth = billingClient as PlayBillingConnection? ?: return PurchaseFailed("Billing not available")

            val master: Activity? = (activityProvider as ActivityProvider).currentActivity()
            if (master == null) {
                // Completing the sink here lets the await below return at once with this failure.
                invasatReference.complete(PurchaseFailed("No foreground activity available to start purchase flow."))
            } else {
                val bvaConfig = TaggedHolder(6)

                val networkConfig = UpdateParams(1)
                networkConfig.enabled = true
                bvaConfig.updateParams = networkConfig
                val networkRequest = RequestSlot()
                networkRequest.productDetails = expires
                // offerDetails supplies a first token, which is then replaced by the token of the
                // first entry in offers.
                val serverUrl = expires.offerDetails()
                if (serverUrl != null) {
                    serverUrl.offerToken?.let { networkRequest.offerToken = it }
                }

                val extraOffer = expires.offers

                val secondaryRich: SubscriptionOffer = CollectionUtils.first(extraOffer)
                val salt: String? = secondaryRich.offerToken
                // A null or empty token throws IllegalArgumentException, which the outer catch
                // returns as PurchaseFailed.
                require(!TextUtils.isEmpty(salt)) { "offerToken can not be empty" }
                networkRequest.offerToken = salt
                if (networkRequest.productDetails == null) {
                    throw NullPointerException("ProductDetails is required for constructing ProductDetailsParams.")
                }
                val listOfRequirements = arrayListOf(ProductParams(networkRequest))
                bvaConfig.productParamsList = ArrayList(listOfRequirements)
                val validResult: BillingResponse = validAuth.launchBillingFlow(master, bvaConfig.build())
                val responseCode: Int = validResult.responseCode
                // Codes 0 and 1 go on to wait for onPurchasesUpdated; any other code throws, so
                // code 5, for example, returns PurchaseFailed with Error 5: and the debug message.
                if (responseCode !in setOf(0, 1)) {
                    throw IllegalStateException("Error $responseCode: ${validResult.debugMessage}")
                }
            }
            val lockedPackage: BillingResultOrError =
                try {
                    invasatReference.await()
                } finally {
                    // Cleared whether the await returns or is cancelled, so a later purchase does
                    // not find a stale sink.
                    purchaseResult = null
                }
            lockedPackage
        } catch (e: Exception) {
            // Exceptions thrown before the await also clear the sink field.
            purchaseResult = null
            PurchaseFailed(e.message ?: "Unknown error")
        }
    }

    /**
     * Fits only the settings constructor, where purchaseResult is the seeded AtomicReference.
     */
    fun getSettings(): AppSettings? = (purchaseResult as AtomicReference<AppSettings?>).get()

    fun getCachedSettings(i: Int): AppSettings? {
        var appSettings: AppSettings? = null
        try {
            // When LogUtils.matches(2, i) holds, the cache is not read at all and null is
            // returned.
            if (LogUtils.matches(2, i)) return null
            val settingsJson = (productState as SettingsCache).readCachedSettings()
            if (settingsJson == null) {
                // Levels 3 and 2 are Log.DEBUG and Log.VERBOSE; a message is written only when the
                // tag allows that level.
                if (Log.isLoggable("FirebaseCrashlytics", 3))
                    Log.d("FirebaseCrashlytics", "No cached settings data found.", null)
                return null
            }
            val appSettings2 = (apiClient as SettingsParser).parse(settingsJson)
            val prefix = "Loaded cached settings: "
            logJson(prefix, settingsJson)
            val currentTimeMillis = System.currentTimeMillis()
            // When LogUtils.matches(3, i) holds, the entry is returned even if expired; otherwise
            // expiresAtMillis must be at least now, so an entry expiring at 1000 passes at now
            // 1000 but returns null at 1001.
            if (LogUtils.matches(3, i) || appSettings2.expiresAtMillis >= currentTimeMillis) {
                appSettings = appSettings2
                if (Log.isLoggable("FirebaseCrashlytics", 2))
                    Log.v("FirebaseCrashlytics", "Returning cached settings.", null)
                return appSettings
            }
            if (Log.isLoggable("FirebaseCrashlytics", 2))
                Log.v("FirebaseCrashlytics", "Cached settings have expired.", null)
            return null
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to get cached settings", e)
            // appSettings is set only just before returning, so any exception thrown earlier
            // yields null.
            return appSettings
        }
    }

    companion object {
        @JvmStatic
        fun logJson(prefix: String, json: JSONObject) {
            // The message is built even when debug logging is off.
            val message = StringBuilder(prefix).append(json.toString()).toString()
            if (Log.isLoggable("FirebaseCrashlytics", 3))
                Log.d("FirebaseCrashlytics", message, null)
        }
    }
}
