/*
 * Stand-in for the wheel time-picker library's "time changed" callback (the library is not served
 * by any registry): gets the picker columns in order after every change, the unused last one 0.
 */
package unnamed;

public interface TimeChangeListener {
    void onTimeChanged(int first, int second, int third);
}
