/*
 * One row of a language list: the language and whether it is the host's current one.
 */
package unnamed

class LanguageItem(val language: String, var selected: Boolean)
