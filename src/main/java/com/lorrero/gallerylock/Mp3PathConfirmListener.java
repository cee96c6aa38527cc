/*
 * Handles confirmation of the MP3 path dialog. It reads the text in the layout's edit_mp3_path
 * field and saves it through the activity settings only if a file or folder exists at that path;
 * otherwise it shows an error toast and the old setting stays.
 */
package com.lorrero.gallerylock;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

final class Mp3PathConfirmListener implements DialogInterface.OnClickListener {
    final Mp3PathChangeListener owner;
    final View layout;

    Mp3PathConfirmListener(Mp3PathChangeListener owner, View layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Prefixing an empty string turns the field's Editable into a String.
        String inputed = "" + ((EditText) layout.findViewById(R.id.edit_mp3_path)).getText();
        boolean check = new File(inputed).exists();
        if (!check) {
            Toast.makeText(
                            owner.activity.getApplicationContext(),
                            owner.activity.getResources().getString(R.string.msg_enter_sd_path_err),
                            Toast.LENGTH_LONG)
                    .show();
            return;
        } else {
            owner.activity.settings.setMp3Path(inputed);
            return;
        }
    }
}
