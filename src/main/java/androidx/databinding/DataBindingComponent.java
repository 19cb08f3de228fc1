/*
 * The app's data-binding component, which the data-binding compiler generates for each app; this
 * app's bound layouts use no binding adapters, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
