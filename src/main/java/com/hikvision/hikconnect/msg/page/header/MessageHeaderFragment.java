/*
 * A page that the EventBus indexes name; its own code is not part of this app.
 */
package com.hikvision.hikconnect.msg.page.header;

import androidx.fragment.app.Fragment;

public class MessageHeaderFragment extends Fragment {
}
