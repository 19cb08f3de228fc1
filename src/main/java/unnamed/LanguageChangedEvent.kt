/*
 * A host's language has been set (back) to language.
 */
package unnamed

class LanguageChangedEvent(val language: String?)
