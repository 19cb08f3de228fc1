/*
 * A received push, as the push framework gets it: the channel, the message's data, and the
 * channel's own message object when there is one.
 */
package com.hikvision.hikconnect.push.bean

class PushReceiverInfo(val type: PushType, val data: Map<String, Any?>, val wrapObj: Any? = null)
