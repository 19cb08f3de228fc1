/*
 * Maps a raw signal value to the signal icon drawn for it.
 */
package com.hikvision.hikconnect.alarmhost.axiom.constant

import unnamed.DrawableResources

enum class SignalLevel(val resId: Int) {

    NONE(DrawableResources.icon_axiom_signal_3_0),
    LEVEL_1(DrawableResources.icon_axiom_signal_3_1),
    LEVEL_2(DrawableResources.icon_axiom_signal_3_2),
    LEVEL_3(DrawableResources.icon_axiom_signal_3_3),
    LEVEL_4(DrawableResources.signal_5);

    companion object {

        /**
         * 0 gives NONE, 1 to 80 gives LEVEL_1, 81 to 120 gives LEVEL_2 and anything larger gives
         * LEVEL_3, so 100 gives LEVEL_2. Negative values land on LEVEL_1, and LEVEL_4 is never
         * returned here.
         */
        fun fromSignalValue(signalValue: Int): SignalLevel =
            when {
                signalValue == 0 -> NONE
                signalValue <= 80 -> LEVEL_1
                signalValue <= 120 -> LEVEL_2
                else -> LEVEL_3
            }

    }

}
