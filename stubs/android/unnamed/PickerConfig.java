/*
 * Stand-in for the wheel time-picker library's options (the library is not served by any
 * registry): the columns' upper bounds and start values, whether they wrap, and the listeners.
 * AlarmTimePickerBuilder fills it.
 */
package unnamed;

import android.content.Context;

public class PickerConfig {
    public Context context;
    /** One entry per column: minutes and seconds, or hours, minutes and seconds. */
    public int[] columnMax = {59, 59};
    public int[] selected = {0, 0};
    public boolean cyclic;
    public TimeSetListener timeSetListener;
    public TimeChangeListener changeListener;
}
