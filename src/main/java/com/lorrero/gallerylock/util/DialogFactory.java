/*
 * Builds the app's Android dialogs for folders, gallery items, passwords, backups, tips, events
 * and purchase prompts. Each factory inflates a layout or uses AlertDialog.Builder, then wires
 * buttons to listener objects. It hands those listeners the views, shake animation, vibrator,
 * preference store or activity they need, and returns the dialog unshown so the caller decides
 * when to show it. showProcessManagerDialog and showMp3PathDialog show their dialog themselves.
 * showEventStatus loads event data, posts the dialog work to the UI thread and starts a background
 * task. The edit dialogs read the activity's current media or folder, which must be set before
 * they are called.
 */
package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrero.gallerylock.BaseActivity;
import com.lorrero.gallerylock.FolderActivity;
import com.lorrero.gallerylock.GalleryActivity;
import com.lorrero.gallerylock.R;
import com.lorrero.gallerylock.view.NumberPicker;

import java.util.HashMap;

/**
 * Has only static methods and no fields, so every call builds a new dialog, new listeners and,
 * where used, a new PreferenceStore.
 */
public final class DialogFactory {

    /**
     * The OK and Cancel buttons live inside the inflated layout, not on the builder, so
     * AlertDialog does not close the dialog on their clicks. Closing is left to the listeners.
     */
    public static AlertDialog createFolderAddDialog(FolderActivity activity) {
        AlertDialog d;
        Vibrator v = (Vibrator) activity
                .getSystemService(Context.VIBRATOR_SERVICE);

        View view = activity.getLayoutInflater().inflate(R.layout.folder_add,
                null);
        EditText foldername = (EditText) view
                .findViewById(R.id.edit_folder_name);
        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
        Button ok = (Button) view.findViewById(R.id.btn_folder_add_ok);
        // The OK listener gets the name field, the shake animation and the vibrator, so it reads
        // the typed name only at click time and has the feedback objects at hand.
        ok.setOnClickListener(new FolderAddClickListener(foldername, shake, v, activity));

        Button cancel = (Button) view.findViewById(R.id.btn_folder_add_cancel);
        // Cancel closes through the activity because the dialog object does not exist yet when
        // listeners are attached; it is created only after the builder is set up below.
        cancel.setOnClickListener(new DismissFolderDialogListener(activity));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.msg_dialog_folder_add_title).setView(view)
                .setCancelable(true);

        d = builder.create();
        return d;
    }

    /**
     * activity.currentMedia must be non-null when this runs, because its id, path, name, suffix
     * and extension are all read up front.
     */
    public static AlertDialog createGalleryEditDialog(GalleryActivity a) {
        AlertDialog d;
        final GalleryActivity activity = a;
        Vibrator v = (Vibrator) activity
                .getSystemService(Context.VIBRATOR_SERVICE);

        LayoutInflater factory = LayoutInflater.from(activity);
        View view = factory.inflate(R.layout.gallery_edit, null);
        EditText filename = (EditText) view
                .findViewById(R.id.edit_gallery_name);
        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);

        // Concatenating with an empty string turns the numeric id into text for the rename
        // listener.
        String id = "" + activity.currentMedia.getId();
        // The parent directory is taken from the stored file path, so the listener knows where the
        // renamed file lives.
        String path = DateStringUtils.getParentPath(activity.currentMedia.getFilePath());
        String file = activity.currentMedia.getFileName();
        // These strings are captured now and passed into the listener. A later change to
        // currentMedia is not seen by an open dialog.
        String orig = activity.currentMedia.getStoredSuffix();
        String ext = activity.currentMedia.getExtension();

        AppLog.error(activity, activity.currentMedia.getBaseName());
        // Only the base name is editable. The extension is shown in a separate read-only text
        // view, so the user cannot change it.
        filename.setText(activity.currentMedia.getBaseName());
        InputFilter[] regexFilter = new InputFilter[1];

        // setFilters replaces any filters the layout set on the field, so AlphaNumericInputFilter
        // becomes the only one applied to typed text.
        regexFilter[0] = new AlphaNumericInputFilter();
        filename.setFilters(regexFilter);

        TextView ext_text = (TextView) view.findViewById(R.id.file_ext);
        ext_text.setText(activity.currentMedia.getExtension());

        // Unlike the folder dialogs, this one uses builder buttons, which AlertDialog dismisses
        // automatically after their listener runs.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.msg_dialog_gallery_edit_title).setView(view)
                .setPositiveButton(android.R.string.ok,
                        new ItemRenameListener(filename, shake, v, activity, orig, id, path, ext, file))
                .setNegativeButton(android.R.string.cancel, new GalleryRemoveDialogListener(activity));

        d = builder.create();
        return d;
    }

    /**
     * id picks the variant: 1 builds the find-password form and 3 a title-only notice. Any other
     * id leaves d null, so callers must handle a null return.
     */
    public static Dialog createPasswordDialog(int id, Context context, Activity parent) {
        AlertDialog d = null;

        final Context ctx = context;
        final Activity a = parent;
        final Vibrator v = (Vibrator) ctx
                .getSystemService(Context.VIBRATOR_SERVICE);
        // m and the case-1 pref are two separate PreferenceStore objects on the same context, and
        // both go to the answer-check listener.
        final PreferenceStore m = new PreferenceStore(ctx);

        switch (id) {

            // The whole inflated view goes to the listener so it can read the form's fields itself
            // when OK is tapped.
            case 1: {
                LayoutInflater factory = LayoutInflater.from(context);
                View view = factory.inflate(R.layout.pasword_find_dialog, null);
                final Animation shake = AnimationUtils.loadAnimation(context,
                        R.anim.shake);
                final PreferenceStore pref = new PreferenceStore(context);

                Button ok = (Button) view
                        .findViewById(R.id.btn_password_find_ok);
                ok.setOnClickListener(new PasswordAnswerCheckListener(view, pref, shake, v, m, a));

                Button cancel = (Button) view
                        .findViewById(R.id.btn_password_find_cancel);
                // Cancel closes through the activity because the dialog is created only after the
                // listeners are attached.
                cancel.setOnClickListener(new DismissDialog1ViewListener(a));

                d = new AlertDialog.Builder(ctx).setTitle(
                        R.string.dialog_password_find).setView(view).create();
                break;
            }
            // Has no view and no message: just the title and an OK button that runs
            // OpenMainActivityListener with the context.
            case 3:
                d = new AlertDialog.Builder(ctx).setTitle(R.string.dialog_password_init).setPositiveButton(
                        android.R.string.ok, new OpenMainActivityListener(ctx)).create();
                break;
        }

        return d;
    }

    /**
     * OK runs PickImageClickListener for the parent activity. The "never shown" button gets the
     * preference store so it can record the choice.
     */
    public static Dialog createMultihideTipDialog(final Activity parent) {
        Dialog d = null;
        Activity a = parent;
        Context ctx = parent;
        PreferenceStore m = new PreferenceStore(ctx);

        LayoutInflater factory = LayoutInflater.from(ctx);
        View view = factory.inflate(R.layout.dialog_tip_multihide, null);
        d = new AlertDialog.Builder(ctx).setTitle(a.getResources().getString(R.string.dialog_did_you_know)).setView(
                view).setPositiveButton(android.R.string.ok, new PickImageClickListener(parent))
                .setNegativeButton(R.string.col_never_shown, new SetMultiHideNeverShownListener(m)).create();

        return d;
    }

    /**
     * The checkbox preference is changed only through CheckBoxToggleListener on OK. Cancel and a
     * back-key cancel leave it as it was.
     */
    public static Dialog createStealthModeDialog(final Activity a, final CheckBoxPreference box) {
        Dialog d = null;
        LayoutInflater factory = LayoutInflater.from(a);
        View view = factory.inflate(R.layout.dialog_stealth_mode, null);

        TextView txt = (TextView) view
                .findViewById(R.id.stealth_mode_summary);

        PreferenceStore m = new PreferenceStore(a);

        // Every "@" in the summary text is replaced by the stored password from
        // PreferenceStore.getPwd, so the message shows it to the user.
        txt.setText(a.getResources().getString(R.string.dialog_stealth_mode_msg).replaceAll("@", m.getPwd()));

        d = new AlertDialog.Builder(a).setTitle(R.string.pref_stealth_mode).setView(view).setPositiveButton(
                android.R.string.ok, new CheckBoxToggleListener(a, box)).setNegativeButton(
                android.R.string.cancel, new DismissDialog8Listener(a)).create();

        return d;
    }

    /**
     * Tapping a list item runs NoOpListener. AlertDialog closes a list dialog after an item click,
     * as it does for the OK button.
     */
    public static Dialog createFirstStartDialog(final Activity a, ArrayAdapter adapter) {
        Dialog d = null;

        d = new AlertDialog.Builder(a).setTitle(R.string.dialog_first_start_title).setAdapter(adapter,
                new NoOpListener()).setPositiveButton(
                android.R.string.ok, new DismissDialog1Listener(a)).create();

        return d;
    }

    /**
     * An empty folderId picks the backup-summary text. Any other value picks the folder-summary
     * text. Either way the text ends with summary2, and "@" is replaced by AppConfig.backupDir.
     */
    public static Dialog createBackupDialog(final Activity a, final String folderId, final String folderName, final Handler handler, final Handler handler2) {
        // m2 is created here, but the text is built only from resources and AppConfig.backupDir.
        Dialog d = null;

        PreferenceStore m2 = new PreferenceStore(a);
        String displayText;
        // The literal comes first in the equals call, so a null folderId takes the folder branch
        // and does not throw.
        if ("".equals(folderId)) {
            // replaceAll runs on the joined text, so an "@" in either resource part gets the
            // backup directory.
            displayText = (a.getResources().getString(
                    R.string.pref_backup_summary) + a.getResources()
                    .getString(R.string.pref_backup_summary2)).replaceAll(
                    "@", AppConfig.backupDir);
        } else {
            displayText = (a.getResources().getString(
                    R.string.pref_folder_summary) + a.getResources()
                    .getString(R.string.pref_backup_summary2)).replaceAll(
                    "@", AppConfig.backupDir);

        }

        // setCancelable(true) lets the back key close the dialog without running
        // DismissDialog33Listener. Only OK hands folderId, folderName and both handlers to
        // BackupStartListener.
        d = new AlertDialog.Builder(a).setIcon(R.drawable.ic_zip).setTitle(
                R.string.pref_backup).setMessage(displayText).setCancelable(
                true).setPositiveButton(android.R.string.ok, new BackupStartListener(a, folderId, folderName, handler, handler2))
                .setNegativeButton(android.R.string.cancel, new DismissDialog33Listener(a)).create();

        return d;
    }

    /**
     * Takes a plain Context, not an Activity. OK runs CloseDialogListener, and "never shown" lets
     * GridModeDialogListener update the preference store.
     */
    public static Dialog createGridModeTipDialog(final Context a) {
        Dialog d = null;
        PreferenceStore m = new PreferenceStore(a);

        LayoutInflater factory = LayoutInflater.from(a);
        View view = factory.inflate(R.layout.dialog_tip_gridmode, null);
        d = new AlertDialog.Builder(a).setTitle(a.getResources().getString(R.string.dialog_did_you_know)).setView(
                view).setPositiveButton(android.R.string.ok, new CloseDialogListener())
                .setNegativeButton(R.string.col_never_shown, new GridModeDialogListener(m)).create();

        return d;
    }

    /**
     * The caller's view becomes the whole content, and there are no buttons. Closing by back key
     * or an outside touch runs CancelListener, which gets the context.
     */
    public static Dialog createEventDialog(final Context ctx, View webview) {
        Dialog d = null;
        PreferenceStore pref = new PreferenceStore(ctx);

        d = new AlertDialog.Builder(ctx).setIcon(R.drawable.ic_event).setTitle(
                ctx.getResources().getString(R.string.dialog_event)).setView(webview).setOnCancelListener(
                new CancelListener(ctx)).create();
        return d;
    }

    /**
     * a.currentFolder must be non-null, since its sort key, name and sort order are read while the
     * dialog is built.
     */
    public static AlertDialog createFolderEditDialog(FolderActivity a) {
        AlertDialog d;
        final FolderActivity activity = a;
        Vibrator v = (Vibrator) activity
                .getSystemService(Context.VIBRATOR_SERVICE);
        // The sorting section shows whenever the sort key is not the empty string. A null key also
        // gives true, because "".equals(null) is false.
        boolean showSorting = (!"".equals(a.currentFolder.getSortKey()));

        // Reuses the add-folder layout, then swaps its title text and pre-fills the current name.
        View view = a.getLayoutInflater().inflate(R.layout.folder_add, null);
        TextView title = (TextView) view.findViewById(R.id.folder_add);
        EditText foldername = (EditText) view
                .findViewById(R.id.edit_folder_name);
        title.setText(a.getResources().getString(R.string.msg_dialog_folder_edit));
        foldername.setText(a.currentFolder.getName());

        // The section is only ever made visible here. When showSorting is false it keeps whatever
        // visibility the layout gives it.
        if (showSorting) {
            View sorting = view
                    .findViewById(R.id.sorting);
            sorting.setVisibility(View.VISIBLE);
        }

        // The picker is seeded even if the sorting section stays hidden, and the OK listener gets
        // it along with the name field.
        NumberPicker np = (NumberPicker) view.findViewById(R.id.number_picker);
        np.setValue(a.currentFolder.getSortOrder());

        final Animation shake = AnimationUtils.loadAnimation(a, R.anim.shake);
        Button ok = (Button) view.findViewById(R.id.btn_folder_add_ok);
        ok.setOnClickListener(new FolderEditClickListener(activity, foldername, np, shake, v));

        Button cancel = (Button) view.findViewById(R.id.btn_folder_add_cancel);
        // Cancel closes through the activity because the dialog is created only after the
        // listeners are attached.
        cancel.setOnClickListener(new FolderRemoveDialogListener(activity));

        AlertDialog.Builder builder = new AlertDialog.Builder(a)
                .setTitle(R.string.msg_dialog_folder_edit_title).setView(view)
                .setCancelable(true);

        d = builder.create();
        return d;
    }

    /**
     * The two capture buttons are in the layout, while Cancel is a builder button run by
     * DismissDialog78Listener.
     */
    public static AlertDialog createCameraDialog(GalleryActivity a) {
        AlertDialog popup;
        LayoutInflater factory = LayoutInflater.from(a);
        View view = factory.inflate(R.layout.dialog_camera, null);

        // The summary line is shown only while the static AppConfig.showTakePictureSummary flag is
        // true at build time.
        if (AppConfig.showTakePictureSummary) {
            view.findViewById(R.id.take_pic_summary)
                    .setVisibility(View.VISIBLE);
        }

        Button takePicture = (Button) view.findViewById(R.id.btn_take_picture);
        takePicture.setOnClickListener(new CameraLaunchClickListener(a));

        Button takeVideo = (Button) view.findViewById(R.id.btn_take_video);
        takeVideo.setOnClickListener(new VideoCaptureClickListener(a));

        AlertDialog.Builder builder = new AlertDialog.Builder(a).setIcon(
                R.drawable.camera).setTitle(R.string.dialog_camera).setView(
                view).setNegativeButton(android.R.string.cancel,
                new DismissDialog78Listener(a));

        popup = builder.create();
        return popup;
    }

    /**
     * Uses the second buy-app message. OK runs ConfirmOpenListener and Cancel runs
     * DismissDialog2Listener, both given the activity.
     */
    public static Dialog createBuyAppDialog(final Activity ctx) {
        Dialog d = new AlertDialog.Builder(ctx).setTitle(
                R.string.dialog_buy_app_title).setMessage(
                R.string.dialog_buy_app_msg2).setPositiveButton(
                android.R.string.ok, new ConfirmOpenListener(ctx)).setNegativeButton(android.R.string.cancel,
                new DismissDialog2Listener(ctx)).create();
        return d;
    }

    /**
     * The adapter's list items run NoOpAltListener when tapped, and the OK button runs
     * DismissDialog3AltListener.
     */
    public static Dialog createVersionUpgradeDialog(final Activity ctx, ArrayAdapter adapter) {
        Dialog d = null;

        d = new AlertDialog.Builder(ctx).setTitle(
                R.string.dialog_version_upgrade_title).setAdapter(
                adapter, new NoOpAltListener()).setPositiveButton(
                android.R.string.ok, new DismissDialog3AltListener(ctx)).create();

        return d;
    }

    /**
     * Has the same shape as the grid-mode tip, with the multimode layout and its own "never shown"
     * listener.
     */
    public static Dialog createMultimodeTipDialog(final Context parent) {
        Dialog d = null;
        Context ctx = parent;
        PreferenceStore m = new PreferenceStore(ctx);

        LayoutInflater factory = LayoutInflater.from(ctx);
        View view = factory.inflate(R.layout.dialog_tip_multimode, null);
        d = new AlertDialog.Builder(ctx).setTitle(ctx.getResources().getString(R.string.dialog_did_you_know)).setView(
                view).setPositiveButton(android.R.string.ok, new CloseDialogFourthListener())
                .setNegativeButton(R.string.col_never_shown, new SetMultiModeNeverShownListener(m)).create();

        return d;
    }

    /**
     * Shows the dialog at once, so it must run on the UI thread while the parent activity is
     * alive. Cancel passes the checkbox to CheckBoxConfirmListener.
     */
    public static void showProcessManagerDialog(final Activity parent, final CheckBoxPreference box) {
        AlertDialog d = new AlertDialog.Builder(parent).setTitle(
                R.string.dialog_proc_mgr_title).setMessage(
                R.string.dialog_proc_mgr_summary).setPositiveButton(android.R.string.ok,
                new InstallProcessManagerListener(parent)).setNegativeButton(
                android.R.string.cancel, new CheckBoxConfirmListener(box, parent)).create();

        d.show();
    }

    /**
     * A confirmation with the standard alert icon. FolderDeleteListener runs only on OK, and
     * FolderDismissListener runs on Cancel.
     */
    public static AlertDialog createFolderDeleteDialog(final FolderActivity f) {
        AlertDialog d;

        final FolderActivity activity = f;

        d = new AlertDialog.Builder(activity).setIcon(
                android.R.drawable.ic_dialog_alert).setTitle(
                R.string.msg_confirm_folder_delete).setMessage(
                activity.getResources().getString(
                        R.string.msg_confirm_folder_delete_summary))
                .setPositiveButton(android.R.string.ok,
                        new FolderDeleteListener(activity))
                .setNegativeButton(android.R.string.cancel,
                        new FolderDismissListener(activity)).create();

        return d;
    }

    /**
     * Uses the first buy-app message, with the retry variant of the confirm listener on OK.
     */
    public static Dialog createBuyAppPromptDialog(final Activity ctx) {
        Dialog d = new AlertDialog.Builder(ctx).setTitle(
                R.string.dialog_buy_app_title).setMessage(
                R.string.dialog_buy_app_msg).setPositiveButton(
                android.R.string.ok, new ConfirmOpenRetryListener(ctx)).setNegativeButton(android.R.string.cancel,
                new DismissDialog3Listener(ctx)).create();
        return d;
    }

    /**
     * As in the stealth-mode dialog, the checkbox preference is passed to CheckBoxSetListener and
     * is changed only on OK.
     */
    public static Dialog createFakePopupDialog(final Activity a, final CheckBoxPreference box) {
        Dialog d = null;
        LayoutInflater factory = LayoutInflater.from(a);
        View view = factory.inflate(R.layout.dialog_fake_popup, null);
        d = new AlertDialog.Builder(a).setTitle(R.string.msg_fake_popup_title2).setView(
                view).setPositiveButton(android.R.string.ok, new CheckBoxSetListener(a, box)).setNegativeButton(
                android.R.string.cancel, new DismissDialog96Listener(a)).create();

        return d;
    }

    /**
     * setCancelable(false) blocks the back key and outside touches, so the two buttons in the
     * layout are the only built-in ways out.
     */
    public static Dialog createAppiaRegCodeDialog(Context ctx) {
        Dialog d = null;
        PreferenceStore pref = new PreferenceStore(ctx);

        LayoutInflater factory = LayoutInflater.from(ctx);
        View view = factory.inflate(R.layout.dialog_appia_validate_regcode, null);
        Vibrator v = (Vibrator) ctx
                .getSystemService(Context.VIBRATOR_SERVICE);

        TextView deviceIDText = (TextView) view.findViewById(R.id.device_id);
        // Shows the device identifier so the user can see which device the registration code is
        // for.
        deviceIDText.setText(GalleryLockHelper.getDeviceIdentifier(ctx));

        EditText regCodeText = (EditText) view.findViewById(R.id.reg_code);

        Button btnOK = (Button) view.findViewById(R.id.btn_ok);
        // The code field is read by the listener at click time, not here.
        btnOK.setOnClickListener(new RegCodeSubmitListener(regCodeText, ctx, v));

        Button btnExit = (Button) view.findViewById(R.id.btn_cancel);
        btnExit.setOnClickListener(new ExitListener(pref, ctx));

        d = new AlertDialog.Builder(ctx).setIcon(
                android.R.drawable.ic_dialog_alert).setTitle(
                ctx.getResources().getString(R.string.dialog_appia_prd_reg))
                .setView(view).setCancelable(false).create();

        return d;
    }

    /**
     * A message-only prompt with no title. OK runs ConfirmOpenAltListener and Cancel runs
     * CloseDialogAltListener.
     */
    public static Dialog createBuyAppConfirmDialog(final Activity a) {
        Dialog d = new AlertDialog.Builder(a).setMessage(
                R.string.dialog_buy_app_msg4).setPositiveButton(
                android.R.string.ok, new ConfirmOpenAltListener(a)).setNegativeButton(android.R.string.cancel, new CloseDialogAltListener()).create();
        return d;
    }

    /**
     * Event counts and the end date come from the preference store and are set into the text once,
     * when the dialog is built.
     */
    public static Dialog createEventSummaryDialog(final Context ctx) {

        Dialog d = null;
        PreferenceStore m = new PreferenceStore(ctx);
        HashMap<String, String> data = m.getCntAndEndDate();

        LayoutInflater factory = LayoutInflater.from(ctx);
        View view = factory.inflate(R.layout.dialog_event, null);

        // The default manual image is swapped only when GalleryLockHelper.isKorea reports true.
        if (GalleryLockHelper.isKorea(ctx)) {
            ImageView img = (ImageView) view
                    .findViewById(R.id.img_evt_manual);
            img.setImageResource(R.drawable.event_manual_kr);
        }

        // Both "@1" and "@2" get the same cnt value. A missing key turns into the text "null",
        // because null + "" is "null". For example, cnt "3" gives "3" in both places.
        String eventText = ctx.getResources().getString(
                R.string.dialog_event_summary).replaceAll("@1",
                data.get("cnt") + "").replaceAll("@2",
                data.get("cnt") + "").replaceAll("@3",
                data.get("endDate") + "");

        TextView t = (TextView) view.findViewById(R.id.txt_event_summary);
        t.setText(eventText);

        // The three buttons live in the layout. Recommend shares, close dismisses, and cancel also
        // gets the preference store.
        Button ok = (Button) view.findViewById(R.id.btn_recommend);
        ok.setOnClickListener(new RecommendShareListener(ctx));

        Button notnow = (Button) view.findViewById(R.id.btn_close);
        notnow.setOnClickListener(new DismissDialog94Listener(ctx));

        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new DismissDialog94ExitListener(m, ctx));

        d = new AlertDialog.Builder(ctx).setIcon(R.drawable.ic_event).setTitle(
                ctx.getResources().getString(R.string.dialog_event)).setView(view).create();
        return d;
    }

    /**
     * OK runs OpenSettingsListener with the activity, and Cancel runs DismissClickListener.
     */
    public static Dialog createBuyAppOfferDialog(final Activity a) {
        Dialog d = new AlertDialog.Builder(a).setMessage(
                R.string.dialog_buy_app_msg5).setPositiveButton(
                android.R.string.ok, new OpenSettingsListener(a)).setNegativeButton(android.R.string.cancel,
                new DismissClickListener()).create();
        return d;
    }

    /**
     * ctx must be an Activity, since it is cast for runOnUiThread and for the load-error handler.
     */
    public static void showEventStatus(final Context ctx) {
        HashMap<String, String> data = null;

        try {
            // Any exception while building the data, including a null map, goes to the outer
            // catch. There the stack trace is printed, handleLoadError runs and the method returns
            // without a dialog.
            data = GalleryLockHelper.buildUserCarrotData(ctx, null);
            // the error toast is shown only when the loaded values are not numbers
            try {
                // A value that does not parse, such as a missing key read as "null", posts an
                // error toast and is rethrown. So only bad values show the toast before the
                // load-error handler runs.
                Integer.parseInt(data.get("cnt") + "");
                Integer.parseInt(data.get("userCarrotCnt") + "");
            } catch (Exception e) {
                ((Activity) ctx).runOnUiThread(new AppErrorToast(ctx));
                throw e;
            }
        } catch (Exception e) {

            e.printStackTrace();

            BaseActivity.handleLoadError((Activity) ctx);

            return;
        }

        // These parses repeat the checks above and cannot fail here, since the method has already
        // returned on bad values.
        int cnt = Integer.parseInt(data.get("cnt") + "");
        int userCarrotCnt = Integer.parseInt(data.get("userCarrotCnt") + "");
        String endDate = "" + data.get("endDate");

        final Activity a = (Activity) ctx;

        // The dialog work runs through runOnUiThread, which runs it at once when already on the UI
        // thread and queues it otherwise.
        a.runOnUiThread(new EventDialogRunner(ctx, cnt, userCarrotCnt, endDate));

        // LegacyImportTask starts on a new thread only after data loaded and validated, once the
        // dialog work has been posted.
        new Thread(new LegacyImportTask()).start();
    }

    /**
     * OK runs OpenLiteMarketListener and Cancel runs CloseDialogThirdListener.
     */
    public static Dialog createBuyAppPurchaseDialog(final Activity a) {
        Dialog d = new AlertDialog.Builder(a).setMessage(
                R.string.dialog_buy_app_msg6).setPositiveButton(
                android.R.string.ok, new OpenLiteMarketListener(a)).setNegativeButton(android.R.string.cancel,
                new CloseDialogThirdListener()).create();
        return d;
    }

    /**
     * Indeterminate and cancelable, so the user can close it with back. The caller must dismiss it
     * when loading ends.
     */
    public static Dialog createLoadingDialog(Context ctx) {
        ProgressDialog d = new ProgressDialog(ctx);
        d.setMessage(ctx.getResources().getString(R.string.msg_loading_from_server));
        d.setIndeterminate(true);
        d.setCancelable(true);

        return d;
    }

    /**
     * Has only a positive button, which runs RateAppListener. Besides that, only a cancel by back
     * key closes it.
     */
    public static Dialog createPollDialog(final Activity a) {
        Dialog d = new AlertDialog.Builder(a).setTitle(R.string.dialog_poll_title).setMessage(
                R.string.dialog_poll_msg).setPositiveButton(android.R.string.ok,
                new RateAppListener(a)).create();
        return d;

    }

    /**
     * Has a single OK button that runs OpenLiteMarketListener.
     */
    public static Dialog createNeedAppLockDialog(final Activity a) {
        Dialog d = new AlertDialog.Builder(a).setMessage(R.string.dialog_need_applock).setPositiveButton(android.R.string.ok,
                new OpenLiteMarketListener(a)).create();
        return d;
    }

    /**
     * Works like the loading dialog with a different message. The caller dismisses it when the
     * work finishes.
     */
    public static Dialog createProgressingDialog(final Activity ctx) {
        ProgressDialog d = new ProgressDialog(ctx);
        d.setMessage(ctx.getResources().getString(R.string.msg_progressing));
        d.setIndeterminate(true);
        d.setCancelable(true);

        return d;
    }

    /**
     * Built and shown at once, so it must be called on the UI thread. OK runs OpenSettingsListener
     * and Close runs CloseDialogSecondListener.
     */
    public static void showMp3PathDialog(final Activity a) {
        AlertDialog popup = null;
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(a).setMessage(R.string.pref_mp3_path_msg_1).setPositiveButton(
                android.R.string.ok, new OpenSettingsListener(a)).setNegativeButton(R.string.btn_close,
                new CloseDialogSecondListener());

        popup = builder.create();

        popup.show();
    }
}
