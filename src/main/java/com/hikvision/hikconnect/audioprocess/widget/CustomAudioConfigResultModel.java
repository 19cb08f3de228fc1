/*
 * One custom audio configuration result.
 */
package com.hikvision.hikconnect.audioprocess.widget;

public class CustomAudioConfigResultModel {
}
