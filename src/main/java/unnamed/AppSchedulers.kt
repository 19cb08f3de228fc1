/*
 * The schedulers that background work runs on.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object AppSchedulers {
    val io: Scheduler = Schedulers.io()
}
