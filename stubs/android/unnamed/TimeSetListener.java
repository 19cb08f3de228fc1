/*
 * Stand-in for the wheel time-picker library's "time selected" callback (the library is not
 * served by any registry): gets the confirmed picker columns in order (minutes and seconds, then
 * 0; or hours, minutes and seconds) and the confirm button.
 */
package unnamed;

import android.view.View;

public interface TimeSetListener {
    void onTimeSet(int first, int second, int third, View view);
}
