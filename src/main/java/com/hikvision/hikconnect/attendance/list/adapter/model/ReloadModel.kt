/*
 * The row shown when the attendance device list failed to load; tapping it loads again.
 */
package com.hikvision.hikconnect.attendance.list.adapter.model

class ReloadModel
