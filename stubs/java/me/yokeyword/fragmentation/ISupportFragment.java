// Stand-in for the Fragmentation library (me.yokeyword), which is not served here: only the
// members this app calls.
package me.yokeyword.fragmentation;

import android.os.Bundle;

/**
 * A fragment that the Fragmentation navigation can load, start, show, hide and pop.
 */
public interface ISupportFragment {

    /** Called once, the first time the fragment becomes visible to the user. */
    void onLazyInitView(Bundle savedInstanceState);

    /** Called each time the fragment becomes visible: resumed, shown and its parent visible. */
    void onSupportVisible();

    /** Called each time the fragment stops being visible. */
    void onSupportInvisible();

    boolean isSupportVisible();

    /** Back press routed from the activity; true means it was handled here. */
    boolean onBackPressedSupport();

    void onFragmentResult(int requestCode, int resultCode, Bundle data);
}
