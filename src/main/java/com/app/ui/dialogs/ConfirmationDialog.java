/*
 * Shows a centred confirmation dialog whose title, message and button labels come from the
 * argument bundle keys "title", "message", "pos_btn" and "neg_btn", each with a default when
 * absent. getInstance attaches the bundle, setupDialog sizes and dims the window, and
 * initializeComponent fills the views from the private getters. Both buttons route through
 * onClick, which forwards to the listener given to setOnClickListener, or dismisses when there is
 * none.
 */
package com.app.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseDialogFragment;
import com.base.BaseFragment;
import com.utilities.DeviceScreenUtil;

public class ConfirmationDialog extends AppBaseDialogFragment {

    TextView tv_title, tv_message, tv_cancel, tv_ok;
    /**
     * Set by the caller after getInstance; when present, this dialog no longer dismisses itself on
     * a button click.
     */
    DialogInterface.OnClickListener onClickListener;

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_confirmation;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        return 0;
    }

    public static ConfirmationDialog getInstance(Bundle bundle) {
        ConfirmationDialog confirmationDialog = new ConfirmationDialog();
        confirmationDialog.setArguments(bundle);
        return confirmationDialog;
    }

    public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The window width comes from DeviceScreenUtil for a 0.80 fraction, and dimAmount 0.80
        // darkens what lies behind the dialog. Back press and outside touch cancel the dialog
        // without passing through onClick, so the listener gets no button id in that case.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = DeviceScreenUtil.getInstance().getWidth(0.80f);
        params.dimAmount = 0.80f;
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * No arguments and a missing key both give the empty string, which keeps setText from
     * receiving null.
     */
    private String getTitle() {
        String string = null;
        if (getArguments() != null)
            string = getArguments().getString("title");
        return string == null ? "" : string;
    }

    private String getMessage() {
        String string = null;
        if (getArguments() != null)
            string = getArguments().getString("message");
        return string == null ? "" : string;
    }

    /**
     * Defaults to "YES" here and "CANCEL" for the negative button, so a bundle holding only a
     * message still gets labelled buttons.
     */
    private String getPositiveBtnText() {
        String string = null;
        if (getArguments() != null)
            string = getArguments().getString("pos_btn");
        return string == null ? "YES" : string;
    }

    private String getNegativeBtnText() {
        String string = null;
        if (getArguments() != null)
            string = getArguments().getString("neg_btn");
        return string == null ? "CANCEL" : string;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        tv_title = getView().findViewById(R.id.tv_title);
        tv_message = getView().findViewById(R.id.tv_message);

        // The title is set and made visible only when isValidString accepts it; otherwise the
        // title view keeps its layout visibility.
        if (isValidString(getTitle())) {
            tv_title.setText(getTitle());
            updateViewVisibitity(tv_title, View.VISIBLE);
        }
        tv_message.setText(getMessage());

        tv_cancel = getView().findViewById(R.id.tv_cancel);
        tv_cancel.setText(getNegativeBtnText());
        tv_cancel.setOnClickListener(this);

        tv_ok = getView().findViewById(R.id.tv_ok);
        tv_ok.setText(getPositiveBtnText());
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any view other than tv_ok maps to BUTTON_NEGATIVE. With a listener set, nothing here
        // dismisses, so the listener has to call dismiss on the DialogInterface itself.
        if (onClickListener != null) {
            onClickListener.onClick(getDialog(), view.getId() == R.id.tv_ok ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
        } else {
            dismiss();
        }
    }
}
