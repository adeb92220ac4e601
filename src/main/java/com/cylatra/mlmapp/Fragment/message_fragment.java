/*
 * Declares a fragment that adds nothing to the base Fragment class.
 */
package com.cylatra.mlmapp.Fragment;

import androidx.fragment.app.Fragment;

public class message_fragment extends Fragment {
}
