/*
 * Pairs the two card kinds with the string resources used to label them.
 */
package com.hikvision.hikconnect.alarmhost.axiom.constant

import unnamed.StringRes

enum class CardTypeEnum(val resId: Int) {
    operateCard(StringRes.axiom_operateCard),
    patrolCard(StringRes.axiom_patrolCard);
}
