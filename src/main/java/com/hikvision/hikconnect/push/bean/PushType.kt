/*
 * The push channel a message or a tapped notification came through.
 */
package com.hikvision.hikconnect.push.bean

enum class PushType { Fcm }
