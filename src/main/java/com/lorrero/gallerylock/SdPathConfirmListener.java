/*
 * Reads the typed SD path when OK is pressed in the manual entry dialog. A path that does not
 * exist on disk shows an error toast. A path equal to the saved SD root does nothing. Any other
 * path follows SdPathChangeListener's path branch: it is stored in activity.sdRootPath and dialog
 * 32 is shown.
 */
package com.lorrero.gallerylock;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

final class SdPathConfirmListener implements DialogInterface.OnClickListener

{
    final SdPathChangeListener parent;
    final View view;
    SdPathConfirmListener(final SdPathChangeListener parent,final View view)
    {
        this. parent=parent;
        this.view=view;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // getText returns an Editable, and concatenation turns it into a String for the File and
        // equals checks.
        String newSdPath = "" + ((EditText) view.findViewById(R.id.edit_sd_path)).getText();
        if (!new File(newSdPath).exists())
        {
            Toast.makeText(parent.activity.getApplicationContext(),
                    parent.activity.getResources().getString(R.string.msg_enter_sd_path_err),
                    Toast.LENGTH_LONG).show();
        } 
        else
        {
            if (newSdPath.equals(parent.activity.settings.getChooseSdRoot()))
            {
                return ;
            } 
            else
            {
                parent.activity.sdRootPath = "" + newSdPath;
                parent.activity.showDialog(32);

            }
        }        
    }

}
