// Stand-in for the PhotoPicker library (me.iwf), which is not served here: only the members this app calls.
package me.iwf.photopicker.utils;

import android.content.Context;
import android.content.Intent;

/** The platform's gallery pick intent for images, several at a time. */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        // Opens the system picker and ignores context, unlike the library, which starts its own
        // PhotoPickerActivity.
        super(Intent.ACTION_GET_CONTENT);
        setType("image/*");
        addCategory(Intent.CATEGORY_OPENABLE);
        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
    }
}
