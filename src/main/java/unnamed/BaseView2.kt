/*
 * The view side of the axiom2 screens' contracts.
 */
package unnamed

interface BaseView2 : BaseView
