/*
 * Tells the language screen how the host took a language switch request.
 */
package unnamed

class SwitchStatusEvent(val success: Boolean)
