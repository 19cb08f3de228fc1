/*
 * Loads the attendance device list from a remote source and prepares preview credentials for each
 * device. It then shows the devices and asks each one for its door status. loadDevices starts the
 * chain: the remote list is unwrapped and split into one background pipeline per device in
 * refreshDeviceDetails, and zipped back into one list. onDeviceListLoaded caches and renders that
 * list, then starts one door-status request per device, and each reply updates DoorStatusCache
 * before refreshing the page. The companion functions take the presenter as a parameter and reach
 * the view, token and API only through it.
 */
package com.hikvision.hikconnect.attendance.page.device

import com.alibaba.android.arouter.launcher.ARouter
import com.google.common.base.Optional
import com.hikvision.hikconnect.attendance.data.SaasDeviceInfoEx
import com.hikvision.hikconnect.attendance.datasource.dao.SaasBAccountInfo
import com.hikvision.hikconnect.attendance.datasource.dao.SaasDeviceInfo
import com.hikvision.hikconnect.attendance.list.adapter.model.AttendanceEmptyModel
import com.hikvision.hikconnect.attendance.list.adapter.model.CardDeviceDividerModel
import com.hikvision.hikconnect.attendance.list.adapter.model.ReloadModel
import com.hikvision.hikconnect.attendance.page.BaseAttendancePresenter
import com.hikvision.hikconnect.network.bean.saas.BaseSaasResponse
import com.hikvision.hikconnect.opendevice.arouter.api.IOpenDeviceProvider
import com.hikvision.hikconnect.sdk.pre.http.bean.attendance.SaasAttendanceDoorStatus
import com.hikvision.hikconnect.sdk.pre.http.bean.hikconvergence.saas.SaasBAccountInfoRequest
import com.hikvision.hikconnect.ysplayer.api.arouter.api.IOpenPlayerInit
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import unnamed.AccessTokenRemoteRequest
import unnamed.AttendanceDeviceItemModel
import unnamed.AttendanceDevicePresenter
import unnamed.AttendanceDeviceView
import unnamed.AppSchedulers
import unnamed.CachedDeviceListWriter
import unnamed.DeviceListWriter
import unnamed.DoorStatusCache
import unnamed.LocalDeviceListLoader
import unnamed.Logger
import unnamed.MainSchedulerProvider
import unnamed.RemoteDeviceListLoader
import unnamed.SaasAccountCrypto
import unnamed.SingleDeviceLocalWriter

/**
 * Presenter for the attendance device page; every RxJava subscription it starts is registered with
 * addDisposable so the base presenter can cancel it.
 */
class AttendanceDeviceListPresenter(
    val view: AttendanceDeviceView
) : BaseAttendancePresenter(view), AttendanceDevicePresenter {

    var doorStatusSubscription: Disposable? = null

    /**
     * 开始加载设备列表
     */
    override fun loadDevices() {
        // A subscription left from an earlier load is cancelled before a new load starts; one that
        // is already disposed is left alone.
        doorStatusSubscription?.let {
            if (!it.isDisposed) it.dispose()
        }

        // The same start time feeds the cost logged by both the success handler and the error
        // handler.
        val start = System.currentTimeMillis()
        view.showLoading()

        // The remote loader emits a Guava Optional, which refreshDeviceDetails unwraps into the
        // enriched device list before either handler runs.
        RemoteDeviceListLoader()
            .remote()
            .subscribeOn(AppSchedulers.io)
            .flatMap { deviceResponseOption -> refreshDeviceDetails(this, deviceResponseOption) }
            .observeOn(MainSchedulerProvider.mainThread())
            .subscribe(
                { onDeviceListLoaded(start, this, it) },
                { onDeviceListError(start, this, it) }
            )
            .also(::addDisposable)
    }

    companion object {
        private fun onDeviceListLoaded(start: Long, presenter: AttendanceDeviceListPresenter, deviceList: List<SaasDeviceInfo>?) {
            Logger.d("AttendanceOpenDoorPresenter", "refreshDevices finish. cost=${System.currentTimeMillis() - start}")
            // The previously stored local list is read and copied through CachedDeviceListWriter
            // before DeviceListWriter below overwrites it; an empty or null local list is skipped.
            LocalDeviceListLoader()
                .local()
                ?.takeIf { it.isNotEmpty() }
                ?.let { CachedDeviceListWriter(it).local() }

            presenter.view.hideLoading()
            // Ends the refresh that refreshDeviceDetails began with startRefreshDevices.
            ARouter.getInstance()
                .navigation(IOpenDeviceProvider::class.java).finishRefreshDevices()
            when {
                // A null or empty list shows a single empty-state row and sends no door-status
                // requests.
                deviceList.isNullOrEmpty() -> presenter.view.showDeviceItems(mutableListOf(AttendanceEmptyModel()))
                else -> {
                    DeviceListWriter(deviceList).local()
                    // Each device becomes an item row followed by a divider, so 3 devices give 6
                    // rows, with a divider after the last one too.
                    deviceList.flatMap { device ->
                        listOf(AttendanceDeviceItemModel(SaasDeviceInfoEx(device)), CardDeviceDividerModel())
                    }.toMutableList().let(presenter.view::showDeviceItems)
                    // The requests are independent, and each reply refreshes the page on its own,
                    // so n devices cause n refreshes in whatever order the replies arrive.
                    for (info in deviceList) {
                        presenter.api().getAttendanceOpenDoorStatus(
                            SaasBAccountInfoRequest(
                                info.getDeviceSerial()
                            ), presenter.saasToken
                        )
                            .toObservable()
                            .subscribeOn(AppSchedulers.io)
                            .observeOn(MainSchedulerProvider.mainThread())
                            .subscribe(
                                {
                                    onDoorStatusResponse(info, presenter, it)
                                }, {
                                    onDoorStatusError(info, presenter, it)
                                }
                            )
                            .also(presenter::addDisposable)

                    }
                }
            }

        }

        /**
         * Any error in the list chain replaces the whole list with a single reload row.
         */
        private fun onDeviceListError(start: Long, presenter: AttendanceDeviceListPresenter, error: Throwable) {
            Logger.e("AttendanceOpenDoorPresenter", "refreshDevices onError. cost=${System.currentTimeMillis() - start}", error)
            presenter.view.hideLoading()
            presenter.view.showDeviceItems(mutableListOf(ReloadModel()))
        }


        /**
         * The cast is unchecked because the Optional arrives with an unknown element type.
         */
        @Suppress("UNCHECKED_CAST")
        private fun refreshDeviceDetails(presenter: AttendanceDeviceListPresenter, deviceResponseOption: Optional<*>): Observable<out List<SaasDeviceInfo>> {
            // An absent Optional becomes null; it and an empty list emit an empty list instead of
            // zipping, as a zip of no pipelines would end without emitting.
            val devices = deviceResponseOption.orNull() as List<SaasDeviceInfo>?
            ARouter.getInstance()
                .navigation(IOpenDeviceProvider::class.java).startRefreshDevices()
            return devices?.takeIf { it.isNotEmpty() }?.let {
                val start = System.currentTimeMillis()
                Logger.d("AttendanceOpenDoorPresenter", "refreshDevices detail data start")
                val list = mutableListOf<Observable<*>>()
                // Each device gets its own pipeline on the io scheduler: token fetch, then player
                // preparation, ending in the same device object.
                for (device in it) {
                    val item = Observable.just(device)
                        .map { fetchAccessToken(device, presenter) }
                        .map { prepareLivePlay(device, it) }
                        .subscribeOn(AppSchedulers.io)
                    list.add(item)
                }
                // zip waits for every per-device pipeline and emits once, keeping list order, so
                // the slowest device sets the total cost. Only SaasDeviceInfo values are kept.
                Observable.zip(list) {
                    val result = mutableListOf<SaasDeviceInfo>()
                    for (o in it) {
                        Logger.d("AttendanceOpenDoorPresenter", "refreshDevices detail data finish cost${System.currentTimeMillis() - start}")
                        if (o is SaasDeviceInfo) result.add(o)
                    }
                    Logger.d("AttendanceOpenDoorPresenter", "refreshDevices all device detail data request finish. result={${result.joinToString(transform = deviceInfoFormatter)}}")
                    result
                }
            } ?: Observable.just(listOf<SaasDeviceInfo>())
        }

        // 可预览的设备需从云端获取 accessToken
        private fun fetchAccessToken(
            device: SaasDeviceInfo,
            presenter: AttendanceDeviceListPresenter
        ): Optional<SaasBAccountInfo> {
            // Devices without preview get an absent Optional and skip the network call.
            return if (device.enablePreview()) {
                val start = System.currentTimeMillis()
                // The blocking request runs on the io thread. Any exception is logged and turned
                // into an absent Optional, so one failing device does not fail the whole zip. The
                // log shows the token only as masked or empty.
                val accountInfo = try {
                    Logger.d("AttendanceOpenDoorPresenter", "start getDevice accessToken.")
                    (device.getDeviceSerial()
                        .let { deviceSerial -> AccessTokenRemoteRequest(deviceSerial, presenter.saasToken).remote() as SaasBAccountInfo }
                        .also { account ->
                            Logger.d(
                                "AttendanceOpenDoorPresenter",
                                "finish getDevice accessToken. device=${device.getDeviceName()}(${device.getDeviceSerial()}), accessToken=${if (account.getAccessToken().isNullOrEmpty()) "" else "***"} cost=${System.currentTimeMillis() - start}"
                            )
                        })
                } catch (e: Exception) {
                    Logger.e("AttendanceOpenDoorPresenter", "on error getDevice accessToken. cost=${System.currentTimeMillis() - start}", e)
                    null
                }
                Optional.fromNullable(accountInfo)
            } else Optional.absent()
        }


        /**
         * Builds the per-device text that joinToString puts into the log line at the end of the
         * zip.
         */
        private inline val deviceInfoFormatter: (SaasDeviceInfo) -> CharSequence
            get() = {
                "device=${it.getDeviceName()}(${it.getDeviceSerial()}, enableDoor=${it.openDoor()}, localTime=${it.getLocalTime()})"
            }

        /**
         * Always returns the same device, so the zip receives every device whether or not
         * preparation succeeded.
         */
        private fun prepareLivePlay(device: SaasDeviceInfo, saasAccountOpt: Optional<SaasBAccountInfo>): SaasDeviceInfo = device.also {
            if (device.enablePreview()) {
                val start = System.currentTimeMillis()
                saasAccountOpt.orNull()
                    ?.let { saasAccount ->
                        val decryptedAccount = try {
                            // If decryption throws, the account becomes null and player
                            // preparation is skipped for this device.
                            SaasAccountCrypto.decrypt(saasAccount)
                            saasAccount
                        } catch (e: Exception) {
                            null
                        }
                        Logger.d("AttendanceOpenDoorPresenter", "start prepareLivePlayDevice. ")
                        decryptedAccount
                    }
                    ?.let {
                        try {
                            // The player is prepared with the device serial, the fixed value 1,
                            // the name, and the decrypted app key, access token and area domain
                            // read from the account.
                            ARouter.getInstance()
                                .navigation(IOpenPlayerInit::class.java)
                                .prepareLivePlayDevice(
                                    device.getDeviceSerial(), 1,
                                    device.getDeviceName(),
                                    it.getDecryptAppKey(), it.getDecryptAccessToken(), it.getAreaDomain()
                                )
                            Logger.d("AttendanceOpenDoorPresenter", "finish prepareLivePlayDevice. cost=${System.currentTimeMillis() - start}")
                        } catch (e: Exception) {
                            // A preparation failure is only printed, and the device still stays in
                            // the list.
                            e.printStackTrace()
                            //忽略异常
                        }
                    }
            }
        }

        /**
         * Handles one device's door-status reply, which arrives independently of the other
         * devices' replies.
         */
        private fun onDoorStatusResponse(
            device: SaasDeviceInfo,
            presenter: AttendanceDeviceListPresenter,
            value: BaseSaasResponse
        ) {
            // Success needs errorCode to be exactly the string "0" and data to be present;
            // anything else resets that device's cached state.
            if (value.errorCode == "0" && value.data != null) {
                val status = (value.data as SaasAttendanceDoorStatus).magneticStatus
                // A null or empty magneticStatus counts as failure, so it resets the cache just
                // like an error code does.
                if (status != null && status.isNotEmpty()) {
                    //status有值表示获取到门的状态
                    val deviceEx = SaasDeviceInfoEx(device)
                    // 在线且支持远程开门记为 1，否则记为 2
                    DoorStatusCache.remoteOpenStates[deviceEx.getDeviceSerial()] =
                        if (!deviceEx.isOnline()) 2
                        else if (deviceEx.getSaasDeviceInfo().getOpenDoorRemote() != 1) 2
                        else 1
                    // Only the first element of magneticStatus is stored. That single device is
                    // then written locally before the page refreshes.
                    device.setDoorStatus(status[0])
                    SingleDeviceLocalWriter(device).local()
                    presenter.view.refreshPage()
                } else {
                    // Every failure path resets this device's cached door status and still
                    // refreshes the page, so no stale state stays on screen.
                    DoorStatusCache.resetDoorStatus(SaasDeviceInfoEx(device))
                    presenter.view.refreshPage()
                }
            } else {
                DoorStatusCache.resetDoorStatus(SaasDeviceInfoEx(device))
                presenter.view.refreshPage()
            }

        }

        private fun onDoorStatusError(device: SaasDeviceInfo, presenter: AttendanceDeviceListPresenter, error: Throwable) {
            Logger.d("AttendanceOpenDoorPresenter", "getDoorStatus error")
            // A failed request is handled the same way as a bad reply: the cached state is reset
            // and the page is refreshed.
            DoorStatusCache.resetDoorStatus(SaasDeviceInfoEx(device))
            presenter.view.refreshPage()
        }

    }

}
