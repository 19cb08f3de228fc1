/*
 * Base of the app's fragments.
 */
package com.hikvision.hikconnect.sdk.app;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
