/*
 * The attendance device page as its presenter sees it: loading state, the rows, and a refresh
 * after a device's door state changed.
 */
package unnamed

interface AttendanceDeviceView : BaseView {
    fun showLoading()

    fun hideLoading()

    fun showDeviceItems(items: MutableList<Any>)

    fun refreshPage()
}
