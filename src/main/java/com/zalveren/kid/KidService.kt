/*
 * Runs a background service that periodically asks the server for lock status while protected mode
 * is on. The companion functions set the mode flag in KidUtil, can finish the calling activity,
 * and start or stop the service. Once created, the service schedules a Timer whose task launches a
 * coroutine on MainScope to make the request; that coroutine may show the warning screen and stop
 * the service. onDestroy cancels the coroutine scope, the task and the timer.
 */
package com.zalveren.kid

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log
import com.zalveren.http.HttpException
import com.zalveren.http.KidHttp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.CoroutineContext

class KidService : Service(), CoroutineScope {

    companion object {

        /**
         * Evaluated once, when the companion is first used: 10 seconds if KidUtil is initialized
         * at that moment, otherwise 5 minutes. Later changes to isInitialized do not change it.
         */
        private val checkInterval: Long = if (KidUtil.isInitialized) {
            (1000 * 10).toLong()
        } else {
            (1000 * 60 * 5).toLong()
        }

        /**
         * @param finishActivity whether to finish the current activity.
         */
        fun startKidService(context: Context?, finishActivity: Boolean = true) {
            if (context == null) {
                return
            }
            // The flag is set before the service is started, whatever startService then does.
            KidUtil.updateProtectedMode(true)
            if (context is Activity && finishActivity) {
                context.finish()
            }
            if (KidUtil.isEnabled) {
                Log.d("kid", "\u9752\u5c11\u5e74\u6a21\u5f0f\u540e\u53f0\u670d\u52a1\u542f\u52a8")
            }
            context.startService(Intent(context, KidService::class.java))
        }

        fun exitKidMode(context: Context?, finishActivity: Boolean = true) {
            if (context == null) {
                return
            }

            // The flag is cleared first, and then the service is stopped.
            KidUtil.updateProtectedMode(false)
            if (context is Activity && finishActivity) {
                context.finish()
            }
            stopKidService(context)
        }

        fun stopKidService(context: Context) {
            if (KidUtil.isEnabled) {
                Log.d("kid", "\u9752\u5c11\u5e74\u6a21\u5f0f\u540e\u53f0\u670d\u52a1\u505c\u6b62")
            }
            context.stopService(Intent(context, KidService::class.java))
        }
    }

    private val scope = MainScope()
    private lateinit var timer: Timer
    private lateinit var task: TimerTask

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onBind(intent: Intent): IBinder? {
        // Not used
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // onCreate runs once per service instance, so repeated startKidService calls do not add
        // more timers.
        timer = Timer()
        task = object : TimerTask() {
            override fun run() {
                // Runs on the Timer's own thread; upLockStatus hands the work to the main-thread
                // scope.
                upLockStatus()
            }
        }
        // The first check happens only after one full interval, and then repeats every interval.
        timer.schedule(task, checkInterval, checkInterval)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the MainScope, which also cancels any coroutine still running from upLockStatus.
        cancel()
        task.cancel()
        timer.cancel()
    }

    private fun upLockStatus() {
        launch {
            try {
                // Runs on the main dispatcher; only HttpException is caught, and it is logged only
                // when KidUtil.isEnabled.
                val lockStatus = KidHttp.instance.upLockStatus(type = 3)
                // lockStatus 1 with timeLock 1 shows the warning (only when user info exists) and
                // stops the service. lockStatus 1 with another timeLock keeps polling. Any other
                // lockStatus stops the service.
                if (lockStatus.lockStatus == 1) {
                    if (lockStatus.timeLock == 1) {
                        if (KidUtil.userInfo != null) {
                            KidUtil.launchAddictionWarning(this@KidService, lockStatus.timeInterval)
                        }
                        stopSelf()
                    }
                } else {
                    stopSelf()
                }
            } catch (e: HttpException) {
                if (KidUtil.isEnabled) {
                    Log.d("kid", e.toString())
                }
            }
        }
    }

}
