/*
 * A page that the EventBus indexes name; its own code is not part of this app.
 */
package com.hikvision.hikconnect.localmgt.main;

import androidx.fragment.app.Fragment;

public class LocalMgtFragment extends Fragment {
}
