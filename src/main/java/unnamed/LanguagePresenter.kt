/*
 * What a language screen's presenter offers the switch callbacks and the screen.
 */
package unnamed

interface LanguagePresenter {
    /** Reopens the progress screen when an earlier visit left a switch underway on the host. */
    fun resumePendingSwitch()

    /** Puts the language before the switch back in the list and the device info. */
    fun restoreLanguage()
}
