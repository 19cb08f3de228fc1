/*
 * The delay/duration screen as its presenter sees it: the waiting dialog and toasts.
 */
package unnamed;

public interface AlarmTimeSettingView extends BaseView {
}
