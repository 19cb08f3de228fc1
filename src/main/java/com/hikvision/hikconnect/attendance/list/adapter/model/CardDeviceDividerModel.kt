/*
 * The divider row after each attendance device.
 */
package com.hikvision.hikconnect.attendance.list.adapter.model

class CardDeviceDividerModel
