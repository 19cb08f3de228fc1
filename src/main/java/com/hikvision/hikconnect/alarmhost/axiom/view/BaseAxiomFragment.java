/*
 * Base of the axiom host's pages.
 */
package com.hikvision.hikconnect.alarmhost.axiom.view;

import androidx.fragment.app.Fragment;

public class BaseAxiomFragment extends Fragment {
}
