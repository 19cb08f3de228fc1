/*
 * The scheduler of the main (UI) thread.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

object MainSchedulerProvider {
    fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
}
