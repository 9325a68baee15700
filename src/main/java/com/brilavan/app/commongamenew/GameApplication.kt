/*
 * Sets up the app on start: secondary processes only get a WebView data directory suffix and stop
 * there, while the main process configures `AppConfig` and the game SDK and then fetches remote
 * config. A lifecycle callback counts visible activities to track foreground and background.
 * Leaving the app starts a timer, and if the user stays away for the configured delay, the next
 * resume of the first visible activity opens `SecondSplashActivity`.
 */
package com.brilavan.app.commongamenew

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.webkit.WebView

import com.relax.game.business.activity.SecondSplashActivity
import com.relax.game.business.api.GameBusinessSdk
import com.relax.game.data.net.RequestNetData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.AppConfig
import unnamed.AppDispatchers
import unnamed.AppGate
import unnamed.BackgroundState
import unnamed.ChannelHelper
import unnamed.ConfigStore
import unnamed.ProcessHelper
import unnamed.SdkSettings
import unnamed.StringLookup

class GameApplication :Application(){
    private val appScope = CoroutineScope(AppDispatchers.main())
    companion object{
        // Assigned in attachBaseContext so `getApplication()` works before onCreate runs; calling
        // it before that throws UninitializedPropertyAccessException.
        private lateinit var application: Application

        fun getApplication():Application{
            return application
        }
    }
    /**
     * Number of started but not yet stopped activities in the main process; zero means the app is
     * in the background.
     */
    private var activityCount = 0
    private var  delayJob: Job?=null
    /**
     * Set to true only when the background timer completes, and cleared on every resume.
     */
    private var  needSplash: Boolean = false

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        application = this
    }
    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processSuffix = ProcessHelper.getProcessSuffix(this)

            // 设置唯一的 WebView 数据目录后缀
            if (!ProcessHelper.isMainProcess(this)) {
                // From Android P on, processes that use WebView cannot share one data directory,
                // so each non-main process gets its own suffix before any WebView is created.
                WebView.setDataDirectorySuffix(processSuffix)
            }
        }
        // Everything below, including the lifecycle tracking and SDK setup, runs only in the main
        // process.
        if (!ProcessHelper.isMainProcess(this)){
            return
        }
        //log
        SdkSettings.setLogEnabled(false)
        AppConfig.init(cdnHost = StringLookup.lookup(""), apiHost = StringLookup.lookup(""))

        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            }

            override fun onActivityStarted(activity: Activity) {
                if (!ProcessHelper.isMainProcess(this@GameApplication)){
                    return
                }
                // activity 可见
                activityCount++
                // 设置应用为非后台状态
                // 检测到应用在前台运行
                BackgroundState.setInBackground(false)
            }

            override fun onActivityResumed(activity: Activity) {
                if (!ProcessHelper.isMainProcess(this@GameApplication)){
                    return
                }
                // Any resume cancels a pending background timer, so a quick return before the
                // delay ends leaves needSplash false.
                delayJob?.cancel()
               // A count of 1 means this is the first visible activity after the count was last
               // zero, for example on returning from the home screen.
               if (activityCount ==1 && shouldShowSecondSplash(activity)){
                  val intent = Intent(activity, SecondSplashActivity::class.java)
                  intent.putExtra(StringLookup.lookup(""),StringLookup.lookup(""))
                  activity.startActivity(intent)
               }
                // Cleared after every resume, so the splash is opened at most once per stay in the
                // background.
                needSplash =false
            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {
                if (!ProcessHelper.isMainProcess(this@GameApplication)){
                    return
                }
                activityCount --
                if (activityCount ==0){
                    // The app is considered backgrounded only when the last visible activity
                    // stops.
                    BackgroundState.setInBackground(true)
                    delayJob?.cancel()
                    // For example, a delay of 3 sets needSplash after 3000 ms in the background,
                    // while a negative value disables the timer entirely.
                    if (AppConfig.splashDelaySeconds()>=0){
                        delayJob  = appScope.launch {
                            // The delay value is read again here, so a change between the check
                            // and the launch is used for the wait.
                            delay(AppConfig.splashDelaySeconds()*1000L)
                            needSplash = true
                        }
                    }else{
                        delayJob = null
                    }

                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {

            }
        })
        val builder = GameBusinessSdk.Builder()
            .appName(getString(R.string.app_name))
        val sdkBuilder = builder.appCode(1700)
            .logConfig(StringLookup.lookup(""))
            .channelId(SdkSettings.channelId())
            .appKey(SdkSettings.appKey())
            .hostName(SdkSettings.hostName())

            .primaryHost(AppConfig.primaryHost())
            .primaryHostBackup(1)
            .defaultHost(StringLookup.lookup(""))
            .cdnWhitelist(listOf(StringLookup.lookup("")))
            .apiWhitelist(listOf(StringLookup.lookup("")))

            .enableWhitelist(true)
            .enableHostDispatch(true)
            .useBuiltInTestHost(false)
            .channelCode(SdkSettings.channelId())
            .eventReportUrl(StringLookup.lookup(""))
            .reportHost(StringLookup.lookup(""))
            .secondaryHost(AppConfig.secondaryHost())
            .eventUrl(StringLookup.lookup(""))
            .normalConfigUrl(StringLookup.lookup(""))
            .normalFallbackHost(StringLookup.lookup(""))
            .dnsUrl(StringLookup.lookup(""))
            .dnsKey(StringLookup.lookup(""))
            .cipherAlphabet(StringLookup.lookup(""))
            .translateUrl(StringLookup.lookup(""))
            .translateKey("")
            .networkCheckUrl(StringLookup.lookup(""))
            .smsNumber(StringLookup.lookup(""))
            .extraStartUrl("")
            .extraConfigUrl("")
            .signKey("")
            .startSign("")
            .configSign("")
            .aesKey("")
            .aesIv("")

            .normalConfigUrl(StringLookup.lookup(""))
            .normalFallbackHost(StringLookup.lookup(""))
            .cacheReadKey(StringLookup.lookup(""))

            .cacheKey(StringLookup.lookup(""))
            .signHeader("")
            .signHeaderValue("")
        // The SDK must be initialised before startRequests, which reads the SDK's store name.
        GameBusinessSdk.init(sdkBuilder, this)
        noop()
        startRequests()
    }

    private fun startRequests() {
        // Config is fetched only when the gate is open. If the stored entries already contain the
        // looked-up key, the config is refreshed; otherwise a full request is made.
        if (AppGate.instance.isOpen()){
            val  types = ConfigStore.read(GameBusinessSdk.storeName())
            if (types.containsKey(StringLookup.lookup(""))){
                RequestNetData.refreshConfig()
            }else{
                RequestNetData.requestConfig()

            }

        }
    }

    /**
     * All conditions must hold: main process, not test mode, the background delay elapsed, and the
     * activity class name matching neither excluded string. A null activity is treated as an empty
     * name.
     */
    private fun shouldShowSecondSplash(activity: Activity?): Boolean {
        val name = activity?.localClassName ?: ""
        return ProcessHelper.isMainProcess(this)
                && !AppGate.instance.isTestMode()
                && needSplash
                && !name.contains(StringLookup.lookup(""))
                && !name.contains(StringLookup.lookup(""))
    }

    // 渠道标记：命中返回 1，否则返回 0
    private fun channelFlag(): Int {
        // Converts the channel check into a numeric flag.
        return if (ChannelHelper.isEnabled(this)) 1 else 0
    }

    private fun noop() {}

}
