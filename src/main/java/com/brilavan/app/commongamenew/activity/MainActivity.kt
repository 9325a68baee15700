/*
 * Hosts the game. When afterDeviceActivate runs, it can first fetch two per-device integer lists,
 * then shows either a splash ad or the page at once, with a timed progress overlay covering the
 * wait. showPage chooses by audit mode. It shows either the web game fragment loading
 * GameUrlConfig's URL, or a Flutter fragment on a cached engine whose method channel calls native
 * pages, network requests and ads. Each page is attached at most once per instance, guarded by
 * isRealPageLoad and isAuditPageLoad. The back key goes first to the Flutter page, then to the web
 * fragment.
 */
package com.brilavan.app.commongamenew.activity

import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.RemoteViews
import android.widget.TextView

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.BarUtils
import com.relax.game.business.activity.GameBaseActivity
import com.relax.game.business.activity.SecondSplashActivity
import com.relax.game.business.api.GameBusinessSdk
import com.relax.game.business.fragment.GameBaseFragment
import com.relax.game.business.fragment.GameWebFragment
import com.relax.game.data.net.RequestNetData
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.brilavan.app.commongamenew.R
import com.brilavan.app.commongamenew.widget.LoadingProgressBar
import com.xmiles.game.web.MainWebFragment

import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.RenderMode
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

import unnamed.AdManager
import unnamed.AppEventBus
import unnamed.AppSwitches
import unnamed.AuditPageRouter
import unnamed.ConfigEvent
import unnamed.DeviceChecker
import unnamed.DeviceInfo
import unnamed.EventTracker
import unnamed.GamePageTracker
import unnamed.GameUrlConfig
import unnamed.JsonCallback
import unnamed.KeyValueStore
import unnamed.LaunchState
import unnamed.NotificationHelper
import unnamed.PermissionCallback
import unnamed.PermissionGate
import unnamed.SimpleAdListener
import unnamed.SplashAdListener
import unnamed.StatReporter
import unnamed.StringLookup

class MainActivity : GameBaseActivity(R.layout.activity_main) {

    private val TAG = StringLookup.decode("")

    private lateinit var mSplashContainer: ViewGroup
    private lateinit var mLauncherLoading: ViewGroup
    private lateinit var mLauncherLoadingText: TextView
    private lateinit var mLauncherLoadingProgressBar: LoadingProgressBar
    private lateinit var mGameFragment: GameWebFragment
    private var mIsFirstStart = true
    /**
     * These are kept so stopLauncherLoading can cancel them in onDestroy. Both stay null until
     * showLauncherLoading runs.
     */
    private var mLauncherLoadingTextAnim: ValueAnimator? = null
    private var mLauncherLoadingAnimSet: AnimatorSet? = null

    /**
     * These guards make showAuditPage and showRealPage attach their fragment only once.
     * isAuditPageLoad also decides whether back presses are offered to the Flutter page first.
     */
    private var isAuditPageLoad = false
    private var isRealPageLoad = false

    private val appScope = CoroutineScope(Dispatchers.Main)

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // The flag is read before it is cleared, so this instance still sees the value from before
        // this launch.
        mIsFirstStart = LaunchState.INSTANCE.isFirstStart()
        LaunchState.INSTANCE.setFirstStart(false)
        mSplashContainer = findViewById(R.id.splash_container)
        mLauncherLoading = findViewById(R.id.launcher_loading)
        mLauncherLoadingText = findViewById(R.id.launcher_loading_text)
        mLauncherLoadingProgressBar = findViewById(R.id.launcher_loading_progress)

        // The fragment is added here so mGameFragment is initialized before getGameFragment or
        // onBackPressed use it. Its URL is only loaded later, in showRealPage.
        mGameFragment = MainWebFragment()
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, mGameFragment)
            .commitAllowingStateLoss()
    }

    override fun beforeContentView() {
        super.beforeContentView()
        // The navigation bar is hidden here before the content view is set, and again each time
        // the window regains focus in onWindowFocusChanged.
        hideVirtualButton()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so onSubscribeEvent receives ConfigEvent
        // only during that span.
        AppEventBus.getDefault().register(this)
        // Seventeen key/value pairs are stored. Each value is a prefix joined to transformMd5 of a
        // string, meaning that string with every occurrence of one pattern removed and then
        // lowercased.
        KeyValueStore.INSTANCE.put(StringLookup.decode(""), StringLookup.decode("") + transformMd5(StringLookup.decode("")));
        KeyValueStore.INSTANCE.put(StringLookup.decode(""), StringLookup.decode("") + transformMd5(StringLookup.decode("")));
        KeyValueStore.INSTANCE.put(StringLookup.decode(""), StringLookup.decode("") + transformMd5(StringLookup.decode("")));
        KeyValueStore.INSTANCE.put(StringLookup.decode(""), StringLookup.decode("") + transformMd5(StringLookup.decode("")));
        KeyValueStore.INSTANCE.put(StringLookup.decode(""), StringLookup.decode("") + transformMd5(StringLookup.decode("")));
        KeyValueStore.INSTANCE.put(StringLookup.decode(""), StringLookup.decode("") + transformMd5(StringLookup.decode("")));
        KeyValueStore.INSTANCE.put(StringLookup.decode(""), StringLookup.decode("") + transformMd5(StringLookup.decode("")));
        KeyValueStore.INSTANCE.put(StringLookup.decode(""), StringLookup.decode("") + transformMd5(StringLookup.decode("")));
        KeyValueStore.INSTANCE.put(StringLookup.decode(""), StringLookup.decode("") + transformMd5(StringLookup.decode("")));
        KeyValueStore.INSTANCE.put(StringLookup.decode(""), StringLookup.decode("") + transformMd5(StringLookup.decode("")));
        KeyValueStore.INSTANCE.put(StringLookup.decode(""), StringLookup.decode("") + transformMd5(StringLookup.decode("")));
        KeyValueStore.INSTANCE.put(StringLookup.decode(""), StringLookup.decode("") + transformMd5(StringLookup.decode("")));
        KeyValueStore.INSTANCE.put(StringLookup.decode(""), StringLookup.decode("") + transformMd5(StringLookup.decode("")));
        KeyValueStore.INSTANCE.put(StringLookup.decode(""), StringLookup.decode("") + transformMd5(StringLookup.decode("")));
        KeyValueStore.INSTANCE.put(StringLookup.decode(""), StringLookup.decode("") + transformMd5(StringLookup.decode("")));
        KeyValueStore.INSTANCE.put(StringLookup.decode(""), StringLookup.decode("") + transformMd5(StringLookup.decode("")));
        KeyValueStore.INSTANCE.put(StringLookup.decode(""), StringLookup.decode("") + transformMd5(StringLookup.decode("")));
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // This runs when an existing instance receives a new intent. Only a matching extra starts
        // SecondSplashActivity, with an extra of its own. setIntent is not called, so onResume
        // keeps reading the launch intent.
        if (StringLookup.decode("") == intent?.getStringExtra(StringLookup.decode(""))) {
            val intent = Intent(this, SecondSplashActivity::class.java)
            intent.putExtra(StringLookup.decode(""), StringLookup.decode(""))
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // A tracking event fires on every resume while the launch intent carries a non-empty
        // extra, so it can repeat many times for one launch.
        val userData = intent.getStringExtra(StringLookup.decode(""))
        userData?.let {
            if (it.isNotEmpty()) {
                val jsonData = JSONObject()
                jsonData.put(StringLookup.decode(""), it)
                EventTracker.INSTANCE.track(StringLookup.decode(""), jsonData)
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppEventBus.getDefault().unregister(this);
        // Stopping the animators removes their listeners, so the text updater stops writing to the
        // view after destroy.
        stopLauncherLoading()
        // The cached Flutter engine is destroyed and evicted only when the activity is finishing.
        // A recreation that is not a finish leaves it in the cache.
        if (isFinishing) {
            FlutterEngineCache.getInstance().get(StringLookup.decode(""))?.destroy()
            FlutterEngineCache.getInstance().remove(StringLookup.decode(""))
        }
    }

    override fun onBackPressed() {
        // The Flutter page is asked only once it has been attached. If neither it nor the web
        // fragment consumes the press, the activity handles it.
        if (isAuditPageLoad && setAuditOnBackPressed()) {
            return;
        }
        if (mGameFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed()
    }

    override fun getGameFragment(): GameBaseFragment {
        return mGameFragment
    }

    /**
     * 设备激活完后的回调
     */
    override fun afterDeviceActivate() {
        // When device checks are on, two integer lists are requested and the cert and wx flags are
        // set from them before continuing. Otherwise the flow continues directly. A code other
        // than 200, a missing code (read as -1) or a parse error leaves the lists empty, or partly
        // filled if parsing stopped midway, and the flags are still computed from them.
        if (AppSwitches.INSTANCE.isDeviceCheckEnabled()) {
            val jsonData = JSONObject()
            jsonData.put(StringLookup.decode(""), StringLookup.decode(""))
            val requestData = JSONObject()
            requestData.put(StringLookup.decode(""), StringLookup.decode(""))
            jsonData.put(StringLookup.decode(""), requestData)
            RequestNetData.INSTANCE.request(jsonData, object : JsonCallback {
                override fun callback(responseData: JSONObject) {
                    val certNumList: MutableList<Int> = mutableListOf()
                    val needWxNumList:MutableList<Int> = mutableListOf()

                    val code: Int = responseData.optInt(StringLookup.decode(""), -1)
                    if (code == 200) {
                        try {
                            // The data field holds a JSON string, so it is parsed a second time,
                            // and any failure falls into the catch below.
                            val response = JSONObject(responseData.optString(StringLookup.decode("")))
                            val certArray: JSONArray? =
                                response.optJSONArray(StringLookup.decode(""))
                            certArray?.let {
                                val size = certArray.length()
                                for (i in 0 until size) {
                                    certNumList.add(certArray.getInt(i))
                                }
                            }

                            val wxArray: JSONArray? = response.optJSONArray(StringLookup.decode(""))
                            wxArray?.let {
                                val size = wxArray.length()
                                for (i in 0 until size) {
                                    needWxNumList.add(wxArray.getInt(i))
                                }
                            }
                        } catch (e: Exception) {
                            // ignore
                        }
                    }
                    // Each flag is the negation of a DeviceChecker membership test. For example, a
                    // device found in the cert list gets setCertCheckFlag(false).
                    AppSwitches.INSTANCE.setCertCheckFlag(!DeviceChecker.INSTANCE.isInCertList(
                        this@MainActivity,
                        certNumList
                    ))
                    AppSwitches.INSTANCE.setWxCheckFlag(!DeviceChecker.INSTANCE.isInWxList(
                        this@MainActivity,
                        needWxNumList
                    ))
                    // This continues inside the network callback. Because the wrapper changes
                    // views, the callback must arrive on the main thread.
                    afterDeviceActivateWrapper()
                }
            })
        } else {
            afterDeviceActivateWrapper()
        }
    }

    override fun afterAgreePrivacy() {

    }

    override fun afterDisagreePrivacy() {
        // After a refusal, no splash ad is shown and the page is shown directly.
        hideSplash()
        showPage()
    }

    /**
     * 设备激活完后的回调
     */
    private fun afterDeviceActivateWrapper() {
        // The overlay is never shown in audit mode. Outside audit mode it stays visible until a
        // ConfigEvent with code 10000 arrives, because showRealPage does not hide it.
        if (!AppSwitches.INSTANCE.isAuditMode()) {
            showLauncherLoading()
        }

        GameBusinessSdk.INSTANCE.setupDebugBtn(
            this,
            findViewById(R.id.tv_debug_mode)
        )

        // The splash and the config request both run asynchronously, so the page can appear before
        // or after SystemConfigCallback stores its value.
        checkShowSplash()
        getSystemConfig()

        if (LaunchState.INSTANCE.shouldUploadFirstVideoEcpm()) {
            uploadFirstVideoEcpm()
        }
        // Permissions are requested only outside audit mode, and only when DeviceChecker reports
        // some are missing.
        if (!AppSwitches.INSTANCE.isAuditMode() &&  !DeviceChecker.INSTANCE.hasRequiredPermissions(this)) {
            requestPermission()
        }

    }

    private fun checkShowSplash() {
        // With ads disabled, the splash container is hidden and the page is shown at once.
        // Otherwise the splash listener calls showPage when the ad fails or becomes ready.
        if (AppSwitches.INSTANCE.isAdDisabled()) {
            hideSplash()
            showPage()
        } else {
            showSplash()
        }
    }

    /**
     * Builds an ongoing notification that is not auto-cancelled, using one of two custom layouts,
     * and posts it under the fixed id 18866, so each later call replaces the previous one.
     * layoutStyle 0 selects notify_cunstom1. Any other value, including the default 1 when the key
     * is absent, selects notify_cunstom2. The result object records success or failure and is
     * tracked either way.
     */
    private fun createNotification(jsonObject: JSONObject) {
        val result = JSONObject()
        try {
            val layoutStyle = jsonObject.optInt(StringLookup.decode(""), 1)
            val views = RemoteViews(
                StringLookup.decode(""),
                if (layoutStyle == 0) R.layout.notify_cunstom1 else R.layout.notify_cunstom2
            )
            val notifyIntent = Intent(this, MainActivity::class.java)
                .putExtra(StringLookup.decode(""), StringLookup.decode(""))
            // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
            // is used there. Older versions get FLAG_UPDATE_CURRENT instead.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            // The Sensors Analytics hooks wrap PendingIntent.getActivity with the same arguments,
            // so the tap on the notification can be tracked.
            PushAutoTrackHelper.hookIntentGetActivity(this, 0, notifyIntent, flags)
            val pendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, flags)
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, this, 0, notifyIntent, flags)
            val builder = NotificationCompat.Builder(this, StringLookup.decode(""))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(StringLookup.decode(""))
                .setContentText(StringLookup.decode(""))
                .setAutoCancel(false)
                .setOngoing(true)
                .setCustomContentView(views)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            // Notification channels exist only from API 26 (O). This channel is created silent,
            // with no sound, vibration or lights.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    StringLookup.decode(""),
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                val manager: NotificationManager = getSystemService(NotificationManager::class.java)
                channel.enableVibration(false)
                channel.enableLights(false)
                channel.setSound(null, null)
                manager.createNotificationChannel(channel)
            }
            val compat = NotificationManagerCompat.from(this)
            compat.notify(18866, builder.build())
            result.put(StringLookup.decode(""), StringLookup.decode(""))
        } catch (e: Exception) {
            result.put(StringLookup.decode(""), StringLookup.decode(""))
            e.printStackTrace()
        }
        EventTracker.INSTANCE.track(StringLookup.decode(""), result)
    }

    private fun getAdConfig() {
        RequestNetData.INSTANCE.requestAdConfig(AdConfigCallback())
    }

    private fun getSystemConfig() {
        val param = JSONObject()
        // The reply to this request is handled by SystemConfigCallback. The numeric value placed
        // in the request data is fixed.
        param.put(StringLookup.decode(""), StringLookup.decode(""))

        val requestData = JSONObject()
        requestData.put(StringLookup.decode(""), 1000185)
        param.put(StringLookup.decode(""), requestData)
        RequestNetData.INSTANCE.request(param, SystemConfigCallback())
    }

    private fun requestPermission() {
        requestPermission(arrayOf(
            StringLookup.decode(""),
            StringLookup.decode("")
        ), object : PermissionCallback {
            // Both outcomes run the same follow-up requests, so a denial never stops them.
            override fun onDenied() {
                requestExtraPermission()
            }

            override fun onSuccess() {
                requestExtraPermission()
            }
        })
    }

    @SuppressLint("QueryPermissionsNeeded")
    private fun requestExtraPermission() {
        requestNotificationPermission()
        requestPackagePermission()
    }

    private fun requestNotificationPermission() {
        // Both follow-up requests are gated by PermissionGate.canRequest(). The package query is
        // additionally skipped in audit mode.
        if (PermissionGate.canRequest()) {
            NotificationHelper.requestPermission()
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    private fun requestPackagePermission() {
        if (PermissionGate.canRequest() && !AppSwitches.INSTANCE.isAuditMode()) {
            // The returned package list is not used here.
            packageManager.getInstalledPackages(0)
        }
    }

    private fun uploadFirstVideoEcpm() {
        AdManager.INSTANCE.requestEcpm(StringLookup.decode(""), this, EcpmCallback())
    }

    private fun hideVirtualButton() {
        try {
            BarUtils.setNavBarVisibility(this, false);
            // The navigation bar is always hidden. In audit mode the status bar is also set
            // visible. Any exception is printed and ignored.
            if (AppSwitches.INSTANCE.isAuditMode()){
                BarUtils.setStatusBarVisibility(this,true)
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideVirtualButton()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // The font scale is pinned to 1.0 through a configuration context. Then, on API 24 and
        // above, densityDpi is reset to the device's stable density when it differs. For example,
        // a current 480 dpi over a stable 420 is set back to 420.
        super.attachBaseContext(getConfigurationContext(newBase))
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            val configuration: Configuration = resources.configuration
            val dm: DisplayMetrics = resources.displayMetrics
            val densityOld = dm.densityDpi
            val densityNew: Int = DisplayMetrics.DENSITY_DEVICE_STABLE
            if (densityOld != densityNew) {
                configuration.densityDpi = densityNew
                resources.updateConfiguration(configuration, dm)
            }
        }
    }

    private fun getConfigurationContext(context: Context): Context {
        val configuration: Configuration = context.resources.configuration
        // fontScale is written into the base context's own Configuration object before
        // createConfigurationContext builds the new context from it.
        configuration.fontScale = 1.0f
        return context.createConfigurationContext(configuration)
    }

    private fun showSplash() {
        val adIds = listOf(
            StringLookup.decode(""), StringLookup.decode("")
        )
        // Two ad ids, the splash container and the value 15000 are passed to the base class
        // showSplash. Clicks and shows are ignored here.
        showSplash(adIds, mSplashContainer, 15000, object : SplashAdListener {
            override fun onAdFailed() {
                showPage()
            }

            override fun onAdClicked() {

            }

            override fun onAdReady() {
                GameBusinessSdk.INSTANCE.onSplashAdReady()
                // The page is attached as soon as the ad is ready, not when it shows, and the
                // splash container is left as it is.
                showPage()
            }

            override fun onAdShow() {
            }

        })
    }

    private fun hideSplash() {
        mSplashContainer.visibility = View.GONE
    }

    private fun showLauncherLoading() {
        mLauncherLoading.visibility = View.VISIBLE
        startLoadingProgressAnim()
        startLoadingTextAnim()
    }

    private fun hideLauncherLoading() {
        mLauncherLoading.visibility = View.GONE
    }

    private fun showPage() {
        // This can be reached several times, from splash failure, splash ready or privacy refusal.
        // The load flags make every repeat a no-op.
        if (AppSwitches.INSTANCE.isAuditMode()) {
            showAuditPage()
        } else {
            showRealPage()
        }
    }

    private fun showRealPage() {
        // Loading happens once per activity instance. The same fragment instance added in initView
        // is put back through replace before its URL is loaded.
        if (isRealPageLoad) {
            return
        }
        isRealPageLoad = true
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, mGameFragment)
            .commitAllowingStateLoss()
        mGameFragment.loadUrl(GameUrlConfig.INSTANCE.getGameUrl())
        GamePageTracker.INSTANCE.onGamePageShown()
    }

    /**
     * Set only by getAuditFragment. setAuditOnBackPressed relies on it being non-null exactly when
     * the Flutter page was built.
     */
    private var mAuditFragment: Fragment? = null

    private fun getAuditFragment(): Fragment{
        // A new engine is created and started on the default Dart entrypoint on each call. It is
        // cached under a key so withCachedEngine can find it, and onDestroy destroys that same
        // key. showAuditPage's flag limits the calls to one per instance.
        val flutterEngine = FlutterEngine(this)
        flutterEngine.dartExecutor.executeDartEntrypoint(
            DartExecutor.DartEntrypoint.createDefault()
        )
        FlutterEngineCache.getInstance().put(StringLookup.decode(""), flutterEngine)
        mAuditFragment = FlutterFragment.withCachedEngine(StringLookup.decode(""))
            .renderMode(RenderMode.texture)
            .build<FlutterFragment>()
        // Dart calls are mapped onto native actions: the agreement, privacy, feedback and settings
        // pages, the device id, a proxied JSON request, and loading an ad. Only the agreement,
        // privacy, device-id and request branches reply. The feedback and settings branches, a
        // null request argument and the ad branch send no result, and unknown methods get
        // notImplemented.
        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            StringLookup.decode(""),
        ).setMethodCallHandler{ call, result ->
            if (call.method == StringLookup.decode("")) {
                AuditPageRouter.openAgreementPage(this)
                result.success(null)
            } else if (call.method == StringLookup.decode("")) {
                AuditPageRouter.openPrivacyPage(this)
                result.success(null)
            } else  if (call.method == StringLookup.decode("")) {
                AuditPageRouter.openFeedbackPage(this)
            } else  if (call.method == StringLookup.decode("")) {
                AuditPageRouter.openSettingsPage(this)
            } else if (call.method == StringLookup.decode("")) {
                result.success(DeviceInfo.getDeviceId())
            } else if (call.method == StringLookup.decode("")) {
                val arguments = call.arguments
                if (arguments != null) {
                    // The argument must be a JSON string, otherwise the cast throws inside the
                    // handler. The response goes back to Dart as its string form.
                    RequestNetData.INSTANCE.request(JSONObject(arguments as String), object : JsonCallback {
                        override fun callback(responseData: JSONObject) {
                            result.success(responseData.toString())
                        }
                    })
                }
            } else if (call.method == StringLookup.decode("")) {
                // While ads are disabled, the call returns without a reply and without loading an
                // ad.
                if (AppSwitches.INSTANCE.isAdDisabled()) {
                    return@setMethodCallHandler
                }
                // The argument is used as the ad code. The listener shows the ad once it loads and
                // removes it from AdManager once it is closed.
                val csjCode = call.arguments as String
                AdManager.INSTANCE.setAdListener(csjCode, object : SimpleAdListener() {
                    override fun onAdClosed() {
                        super.onAdClosed()
                        AdManager.INSTANCE.removeAd(csjCode)
                    }
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        AdManager.INSTANCE.getAd(csjCode)?.show(this@MainActivity)
                    }
                })
                AdManager.INSTANCE.loadAd(
                    csjCode, this
                );
            } else {
                result.notImplemented()
            }
        }
        // The field was assigned a few lines above, so it is non-null here.
        return mAuditFragment!!
    }

    private fun showAuditPage(){
        if (isAuditPageLoad) {
            return
        }
        isAuditPageLoad = true
        val requestData = JSONObject()
        requestData.put(StringLookup.decode(""), StringLookup.decode(""))
        // The event is reported before the fragment is built, once per instance, because of the
        // guard above.
        StatReporter.INSTANCE.reportEvent(StringLookup.decode(""), requestData)

        val fragment = getAuditFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commitAllowingStateLoss()
        // Unlike showRealPage, this hides the loading overlay right away.
        hideLauncherLoading()
    }

    // Lets the Flutter page handle back by calling its handler through reflection
    private fun setAuditOnBackPressed():Boolean{
        // A missing method, or any failure while invoking it, returns false, so back falls through
        // to the web fragment.
        try {
            if (mAuditFragment != null){
                val function = mAuditFragment?.javaClass?.getDeclaredMethod(StringLookup.decode(""))
                function?.invoke(mAuditFragment)
                // This returns true whenever the invoke succeeds, whatever the Flutter page does
                // with it. So while mAuditFragment exists, back never reaches the activity.
                return true
            }
        }catch (e:Exception){

        }
        return false
    }

    /**
     * Chains four linear int animations on one progress-bar property: 0→30 in 2 s, 30→50 in 3 s,
     * 50→60 in 4 s and 60→70 in 21 s. The bar reaches 70 after 30 s and never goes past it on its
     * own.
     */
    private fun getLoadingAnimatorSet(): AnimatorSet {
        val childAnimSet = AnimatorSet()
        val propertyName = StringLookup.decode("")
        val aToBAnim =
            ObjectAnimator.ofInt(mLauncherLoadingProgressBar, propertyName, 0, 30).apply {
                setDuration(2000)
            }
        val bToCAnim =
            ObjectAnimator.ofInt(mLauncherLoadingProgressBar, propertyName, 30, 50).apply {
                setDuration(3000)
            }
        val cToDAnim =
            ObjectAnimator.ofInt(mLauncherLoadingProgressBar, propertyName, 50, 60).apply {
                setDuration(4000)
            }
        val dToEAnim =
            ObjectAnimator.ofInt(mLauncherLoadingProgressBar, propertyName, 60, 70).apply {
                setDuration(21000)
            }

        // 播放顺序
        childAnimSet.setInterpolator(LinearInterpolator())
        childAnimSet.playSequentially(aToBAnim, bToCAnim, cToDAnim, dToEAnim)
        return childAnimSet;
    }

    private fun startLoadingProgressAnim() {
        // The previous set reference, if any, is overwritten without being cancelled.
        mLauncherLoadingAnimSet = getLoadingAnimatorSet()
        mLauncherLoadingAnimSet?.start()
    }

    @SuppressLint("SetTextI18n")
    private fun startLoadingTextAnim() {
        // This loops every second until stopLauncherLoading cancels it. With ofInt(1, 4) and a
        // linear interpolator, values 1, 2 and 3 each hold for about a third of a second, and 4
        // appears only at the very end of a cycle. For a value n, the text is a base string
        // followed by n copies of a suffix.
        mLauncherLoadingTextAnim = ValueAnimator.ofInt(1, 4).apply {
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            duration = 1000
            addUpdateListener {
                val value = it.animatedValue as Int
                var showText = StringLookup.decode("")
                for (i in 1..value) {
                    showText += StringLookup.decode("")
                }
                mLauncherLoadingText.text = showText
            }
            start()
        }
    }

    private fun stopLauncherLoading() {
        // The safe calls let this run even when the loading overlay was never shown, because both
        // animators are still null then.
        mLauncherLoadingTextAnim?.cancel()
        mLauncherLoadingTextAnim?.removeAllUpdateListeners()
        mLauncherLoadingTextAnim?.removeAllListeners()
        mLauncherLoadingAnimSet?.cancel()
        mLauncherLoadingAnimSet?.removeAllListeners()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeEvent(configEvent: ConfigEvent) {
        // The event bus delivers this on the main thread while the activity is registered. Only
        // code 10000 hides the overlay; other codes are ignored.
        if (configEvent.getCode() == 10000) {
            hideLauncherLoading()
        }
    }

    private fun transformMd5(text:String):String{
        return text.replace(StringLookup.decode(""), "").lowercase(Locale.getDefault())
    }
}
