/*
 * The presenter side of a screen's contract: a marker that the screens' presenters implement.
 */
package unnamed;

public interface AttendanceDevicePresenter {
}
