/*
 * What every screen offers its presenter: the waiting dialog and toasts.
 */
package unnamed;

public interface BaseView {
    void showWaitingDialog();

    void dismissWaitingDialog();

    void showToast(int resId);

    void showToast(String text);
}
