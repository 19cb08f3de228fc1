/*
 * The current host's ISAPI capabilities as last read, under their class names.
 */
package unnamed

object IsapiCache {
    @JvmField
    val dataMap = HashMap<String, Any>()
}
