/*
 * Handles a choice in the image source dialog of the shared web view screen, matching the clicked
 * item by its id. The gallery item picks for whichever chooser callback is set, preferring
 * filePathCallback; the photo item starts the camera path.
 */
package com.galrono.fangdaip2p.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.manager.ImageChooserManager;

class ImagePickerDialogListener implements DialogInterface.OnClickListener {
    final CommonWebViewActivity activity;

    ImagePickerDialogListener(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog alertDialog = (AlertDialog) dialog;
        ListView listView = alertDialog.getListView();
        // The item id is compared with R.string ids, so the dialog's adapter must report each
        // item's string resource id as its id.
        long identity = listView.getItemIdAtPosition(which);
        if (identity == R.string.choose_gallery) {
            if (activity.filePathCallback != null) {
                ImageChooserManager.pickImageForFilePathCallback(activity);
            } else if (activity.uploadCallback != null) {
                ImageChooserManager.pickImageForUploadCallback(activity);
            }
            // chooserPending tells ChooserDismissListener a picker was launched, so it skips
            // clearing the callbacks on dismiss.
            activity.chooserPending = true;
        } else if (identity == R.string.take_photo) {
            // Unlike the gallery branch, no callback is checked here, and the flag is set before
            // takePhoto rather than after.
            activity.chooserPending = true;
            ImageChooserManager.takePhoto(activity);
        } else {
            // Any other item clears the chooser callbacks immediately.
            activity.clearChooserCallbacks();
        }
    }
}
