package com.rentera.retail

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentera.backend.BackendServer
import com.rentera.retail.data.api.request.LoginRequest
import com.rentera.retail.data.db.AppDatabase
import com.rentera.retail.login.LoginService
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.utils.SharedConstants
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Base of the app's tests: the backend replacement runs on a free port of this machine and the app's
 * base-URL setting points at it; the app itself is started by Robolectric from the manifest.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    protected lateinit var backend: BackendServer

    @Before
    fun startBackend() {
        backend = BackendServer.start()
        SharedConstants.BASE_URL = backend.url
    }

    @After
    fun stopBackend() {
        // Requests the screens still make end first, so that no late answer reaches the next test's looper.
        try {
            letLoadsEnd()
        } finally {
            backend.stop()
            AppDatabase.destroyInstance()
            stopKoin()
        }
    }

    /**
     * Runs the main looper until the backend has answered nothing for [quietMs] (at most 5 s), as a
     * person acts only after a screen's own loads: their answers and the one the test waits for post
     * to one LiveData, which keeps only the last value posted before the main looper runs.
     */
    protected fun letLoadsEnd(quietMs: Long = 150) {
        val end = System.currentTimeMillis() + 5_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (!backend.quiet(quietMs) && System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Stores the shop with this phone as logged in, as the login and passcode screens do. */
    protected fun logIn(phone: String) {
        val request = LoginRequest().apply { phoneno = phone; appType = "retailshop" }
        val user = GlobalContext.get().koin.get<LoginService>().login(request).blockingFirst().data!!
        PreferenceUtil.saveUser(user)
        PreferenceUtil.saveLogin(true)
    }

    /** The row at this position, laid out as the screen shows it. */
    fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Runs the main looper until the app's background work makes the condition true. */
    protected fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting")
    }
}
