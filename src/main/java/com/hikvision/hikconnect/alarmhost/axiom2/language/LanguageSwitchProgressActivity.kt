/*
 * The axiom2 host's language switch progress: the same screen as the axiom host's.
 */
package com.hikvision.hikconnect.alarmhost.axiom2.language

class LanguageSwitchProgressActivity : com.hikvision.hikconnect.alarmhost.axiom.view.LanguageSwitchProgressActivity()
