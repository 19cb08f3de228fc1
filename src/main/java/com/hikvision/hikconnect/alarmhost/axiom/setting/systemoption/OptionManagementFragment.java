/*
 * A page of the system options screen; its own settings are not part of this app.
 */
package com.hikvision.hikconnect.alarmhost.axiom.setting.systemoption;

import com.hikvision.hikconnect.alarmhost.axiom.view.BaseAxiomFragment;

public class OptionManagementFragment extends BaseAxiomFragment {
}
