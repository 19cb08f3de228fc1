/*
 * Answers a hybrid host's firmware-language upgrade request, as SwitchCallback does a switch.
 */
package unnamed

class UpgradeCallback(presenter: LanguagePresenter, view: BaseView) : SwitchCallback(presenter, view)
