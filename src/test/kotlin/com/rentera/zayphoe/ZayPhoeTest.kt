package com.rentera.zayphoe

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.rentera.retail.AppTest
import com.rentera.shared.rvset.SmartScrollListener
import com.rentera.zayphoe.utils.AppConstants
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** What the wallet's tests share: a host screen, opening a started screen, lists and dialogs. */
abstract class ZayPhoeTest : AppTest() {

    private val io = Executors.newSingleThreadExecutor()
    private val pending = AtomicInteger()

    /**
     * Every screen here posts all its states to one LiveData, which keeps only the latest of the
     * values posted before the main thread runs. A device's main thread runs each post at once;
     * here the requests run one at a time and each post waits until the main looper delivered it.
     */
    @Before
    fun deliverEachPostedState() {
        val counted = Schedulers.from { task -> pending.incrementAndGet(); io.execute { try { task.run() } finally { pending.decrementAndGet() } } }
        RxJavaPlugins.setIoSchedulerHandler { counted }
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            private val main = Handler(Looper.getMainLooper())
            override fun executeOnDiskIO(runnable: Runnable) = io.execute(runnable)
            override fun isMainThread() = Looper.getMainLooper().thread == Thread.currentThread()
            override fun postToMainThread(runnable: Runnable) {
                val delivered = CountDownLatch(1)
                main.post { runnable.run(); delivered.countDown() }
                if (!isMainThread) delivered.await(5, TimeUnit.SECONDS)
            }
        })
    }

    @After
    fun stopDelivering() {
        ArchTaskExecutor.getInstance().setDelegate(null)
        RxJavaPlugins.setIoSchedulerHandler(null)
        io.shutdownNow()
    }

    /** Waits until the requests are answered and their states shown. */
    protected fun settle() {
        var quiet = 0
        waitUntil { if (pending.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle) ++quiet >= 3 else { quiet = 0; false } }
    }

    protected val host: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /** The shop the wallet screens send, as the home list's wallet button sets it. */
    protected fun signIn(shopId: String = "s1", type: String = "retailshop") {
        AppConstants.USER_ID = shopId
        AppConstants.APP_TYPE = type
        AppConstants.IMAGE_URL = backend.url
    }

    protected fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get().also { settle() }
    }

    /** Opens the screen that a tap on this view starts. */
    protected fun <T : Activity> Activity.openFrom(id: Int): T {
        findViewById<android.view.View>(id).performClick()
        return open(shadowOf(this).nextStartedActivity)
    }

    protected fun Activity.visibility(id: Int) = findViewById<android.view.View>(id).visibility

    /** Adds a row to one of the backend replacement's tables. */
    protected fun addRow(table: String, json: String) {
        backend.state.table(table) += JsonParser.parseString(json).asJsonObject
    }

    /** A paged list of 12 rows: the first page shows 10, the end of the list loads the rest, a further end loads none. */
    protected fun assertLoadsPageAfterPage(screen: SmartScrollListener.OnSmartScrollListener, list: RecyclerView) {
        assertEquals(10, list.count())
        screen.onListEndReach()
        settle()
        assertEquals(12, list.count())
        screen.onListEndReach()
        settle()
        assertEquals(12, list.count())
    }

    protected fun RecyclerView.count() = adapter!!.itemCount

    protected fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    protected fun confirmDialog() {
        (latestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
    }
}
