/*
 * The row shown when the attendance device list is empty.
 */
package com.hikvision.hikconnect.attendance.list.adapter.model

class AttendanceEmptyModel
