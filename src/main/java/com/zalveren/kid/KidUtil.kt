/*
 * Holds the app-wide teen-mode and anti-addiction state as a singleton, and sends users to the kid
 * screen. initUserInfo must run first: it stores the account and the activity class, then fetches
 * the server status in the background to fill mode, protectedMode, limited and timeInterval.
 * showKidTipIfNeeded reads that state to show a once-a-day tip, open the warning screen or start
 * KidService. The launched activity then calls attachKidView, which reads the intent extras and
 * adds the matching fragment to its container. updateProtectedMode tells the registered listeners
 * when the flag changes.
 */
package com.zalveren.kid

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.tencent.mmkv.MMKV
import com.tg.live.util.DomainConfig
import com.zalveren.base.BaseDialogFragment
import com.zalveren.http.HttpException
import com.zalveren.http.KidHttp
import com.zalveren.kid.view.EnterKidFragment
import com.zalveren.kid.view.KidAntiAddictionFragment
import com.zalveren.kid.view.KidIsProtectedFragment
import com.zalveren.kid.view.KidTipDF
import com.zalveren.kid.view.KidUserCallback
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object KidUtil {

    /**
     * Null until initUserInfo runs, and null again after logout. startKidMode,
     * launchAddictionWarning and showKidTipIfNeeded do nothing while it is null.
     */
    var userInfo: KidAccount? = null
        private set


    /**
     * 是否开启防沉迷
     */
    var protectedMode = false
        @JvmName("isProtectedMode") get
        private set

    /**
     * Set only by initUserInfo and read by launchKidActivity. Reading it before the first
     * initUserInfo throws UninitializedPropertyAccessException, and the userInfo checks avoid this
     * because both are set together.
     */
    private lateinit var iKidClass: Class<out Activity>

    /**
     * Held weakly so this singleton does not keep the kid activity alive. Once the reference is
     * cleared, the page methods return early and canLaunch returns true.
     */
    private var kidViewRef: WeakReference<KidUserCallback>? = null

    /**
     * Stays -1 until attachKidView copies in the container id of the attached view.
     */
    var sessionId = -1
        private set

    /**
     * Copied from the server's sysSwitch. Only the value 1 lets showKidTipIfNeeded do anything.
     */
    private var mode = 0
    private var limited = false

    /**
     * 时间间隔*/
    private var timeInterval = 0


    var isEnabled = false
        private set

    private val listeners = mutableListOf<(Boolean) -> Unit>()

    /**
     * 一天最大限制时间
     */
    var limitMinutes: Int? = null

    /**
     * 禁用时间段
     */
    var lockMinutes: Int? = null

    /**
     * 剩余时间
     */
    var remainMinutes: Int? = null

    /**
     * Each read passes the stored address through DomainConfig.route, so callers get the routed
     * form and not the raw field.
     */
    var videoUrl = "https://www.live-site.example/html/video/index.html"
        get() = DomainConfig.route(field)
        private set


    var isInitialized = false
        private set



    /**
     * 初始化后检测防沉迷状态
     */
    @JvmName("user")
    fun <T> initUserInfo(
        platformType: Int,
        platformName: String,
        userId: String,
        email: String,
        clazz: Class<T>
    ) where T : Activity, T : KidUserCallback {
        userInfo = KidAccount(
            platformType,
            platformName,
            userId, email
        )
        iKidClass = clazz
        // The status request runs on GlobalScope, so this method returns before protectedMode and
        // the other fields change. A showKidTipIfNeeded call made right after still sees their old
        // values.
        GlobalScope.launch {
            try {
                val status = KidHttp.instance.getUserStatus()
                // When sysSwitch is not 1, the other three fields keep their earlier values. Only
                // HttpException is caught here.
                mode = status.sysSwitch
                if (mode == 1) {
                    protectedMode = status.lockStatus == 1
                    limited = status.timeLock == 1
                    timeInterval = status.timeInterval
                }
            } catch (e: HttpException) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    @JvmName("reset")
    fun logout(context: Context) {
        userInfo = null
        // Clears only userInfo and stops the service. iKidClass and the status fields keep their
        // values.
        KidService.stopKidService(context)
    }


    /**
     * 如果需要防沉迷/青少年引导页，显示引导页
     * @return 是否显示了引导页
     */
    fun showKidTipIfNeeded(
        context: Context,
        fragmentManager: FragmentManager,
        listener: BaseDialogFragment.DismissListener?
    ): Boolean {
        // Returns true only when the daily tip is shown. The protected branch may launch an
        // activity or start the service, yet it still returns false.
        if (mode != 1 || userInfo == null) return false
        if (protectedMode) {
            // An interval of 1 or an active time lock opens the warning screen with that interval.
            // Otherwise the service is started with false as its second argument.
            if (timeInterval == 1 || limited) {
                launchAddictionWarning(context, timeInterval)
            } else {
                KidService.startKidService(context, false)
            }
        } else {
            // The date is formatted in the default locale and compared with the day stored under
            // tg_kid_time, so the tip shows at most once per formatted day. The new day is saved
            // only after showDialog has been called.
            val currentDay = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            val mmkv = MMKV.defaultMMKV()
            if (currentDay != mmkv.getString("tg_kid_time", "")) {
                val df = KidTipDF.newInstance()
                df.setDismissListener(listener)
                df.showDialog(fragmentManager)
                mmkv.putString("tg_kid_time", currentDay).apply()
                return true
            }
        }
        return false
    }


    fun startKidMode(context: Context) {
        userInfo ?: return
        launchKidActivity(context)
    }

    fun launchAddictionWarning(context: Context, timeInterval: Int) {
        userInfo ?: return
        launchKidActivity(context, 1, timeInterval)
    }

    /**
     * Writes the type and timeInterval extras that attachKidView reads back. Type 0 is the enter
     * page and type 1 is the anti-addiction page.
     */
    private fun launchKidActivity(context: Context, type: Int = 0, timeInterval: Int = 0) {
        val intent = Intent(context, iKidClass)
            .putExtra("type", type)
            .putExtra("timeInterval", timeInterval)
        // Only warning launches add FLAG_ACTIVITY_NEW_TASK, which Android requires when starting
        // an activity from a non-Activity context. Type 0 launches therefore need an Activity
        // context.
        if (type == 1) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }


    fun attachKidView(intent: Intent, iKid: KidUserCallback) {
        kidViewRef = WeakReference(iKid)
        sessionId = iKid.containerId
        val type = intent.getIntExtra("type", 0)
        // Overwrites the shared timeInterval, which showAntiAddictionPage then passes to
        // KidAntiAddictionFragment. A type other than 0 or 1 still stores the reference and the
        // id, but adds no page.
        timeInterval = intent.getIntExtra("timeInterval", 0)
        when (type) {
            1 -> {
                iKid.showToast("防沉迷提示")
                showAntiAddictionPage()
            }
            0 -> {
                iKid.showToast("青少年模式")
                showEnterPage()
            }
        }
    }

    private fun showEnterPage() {
        val callback = kidViewRef?.get() ?: return
        val fm = callback.supportFragmentManager
        // protectedMode chooses both the fragment and its tag, so the two always match.
        val frag = if (protectedMode) {
            KidIsProtectedFragment.newInstance()
        } else {
            EnterKidFragment.createInstance()
        }
        val tag = if (protectedMode) {
            KidIsProtectedFragment::class.java.simpleName
        } else {
            EnterKidFragment::class.java.simpleName
        }
        // The first page is added without a back-stack entry. The stack count is therefore 0 while
        // it shows, and the listener falls back to the default title.
        fm.beginTransaction()
            .add(callback.containerId, frag, tag)
            .commit()

        fm.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                val count = fm.backStackEntryCount
                val title = if (count > 0) {
                    fm.getBackStackEntryAt(count - 1).name
                } else {
                    "青少年模式"
                }
                callback.showToast(title)
            }
        })
    }

    private fun showAntiAddictionPage() {
        val callback = kidViewRef?.get() ?: return
        callback.setButtonEnabled(false)
        val fm = callback.supportFragmentManager
        // The button stays disabled while the back stack is empty. Pushing any entry enables it
        // and shows that entry's name, and popping back to empty disables it again.
        fm.beginTransaction()
            .add(callback.containerId, KidAntiAddictionFragment.newInstance(timeInterval))
            .commit()

        fm.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                val count = fm.backStackEntryCount
                val title = if (count > 0) {
                    val name = fm.getBackStackEntryAt(count - 1).name
                    callback.setButtonEnabled(true)
                    name
                } else {
                    callback.setButtonEnabled(false)
                    "防沉迷提示"
                }
                callback.showToast(title)
            }
        })
    }

    fun canLaunch(intent: Intent): Boolean {
        // Returns false only when an attached view is alive, protectedMode is on, the intent asks
        // for type 1 and that view's back stack is empty, meaning its root page is showing.
        // Example: a cleared reference gives null, which becomes false inside the negation and
        // true overall.
        return !((kidViewRef?.get()?.run {
            protectedMode && intent.getIntExtra("type", 0) == 1
                    && supportFragmentManager.backStackEntryCount == 0
        } ?: false))
    }

    fun addModeListener(callback: (Boolean) -> Unit) {
        listeners.add(callback)
    }

    /**
     * Whether the teen mode is on, as the app's Java screens ask it.
     */
    @JvmStatic
    fun isKidMode() = protectedMode

    /**
     * The app's theme colour (a colour resource), kept in lockMinutes: the tip dialog's
     * confirm text takes it.
     */
    @JvmStatic
    fun setThemeColor(color: Int) {
        lockMinutes = color
    }

    /**
     * The app's big-button background (a drawable resource), kept in limitMinutes: every
     * KidButton takes it.
     */
    @JvmStatic
    fun setButtonBackground(background: Int) {
        limitMinutes = background
    }

    fun updateProtectedMode(value: Boolean) {
        // Listeners run in the order they were added, and only when the value actually changes, so
        // setting the same value twice notifies them once.
        if (protectedMode != value) {
            protectedMode = value
            listeners.forEach { it.invoke(value) }
        }
    }

}
