/*
 * A resolution a stream offers: the device's index for it, its shown name, and the frame rates
 * and bitrates that can go with it.
 */
package com.mobile.streamconfig

class Resolution(
    var index: Int = 0,
    var name: String = "",
    var frameRates: Array<Choice>? = null,
    var bitrates: Array<Choice>? = null
) {
    /** A frame rate or bitrate: the device's index for it and its shown name. */
    class Choice(var index: Int = 0, var name: String = "")
}
