/*
 * Options that the push framework hands a push channel when it starts it.
 */
package com.hikvision.hikconnect.push.callback

interface IPushOptions
