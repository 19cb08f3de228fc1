/*
 * Tells whether the phone has a connected network, from the platform's connectivity service. One
 * instance, made by the router with the application context.
 */
package com.hikvision.hikconnect.network.util

import android.content.Context
import android.net.ConnectivityManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/network/manager")
class NetworkManager : IProvider {
    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    companion object {
        @JvmStatic
        fun getInstance(): NetworkManager = ARouter.getInstance().navigation(NetworkManager::class.java)
    }
}
