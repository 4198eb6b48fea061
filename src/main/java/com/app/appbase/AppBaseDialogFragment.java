/*
 * Brings the screen bases' hook and string helpers to dialogs; subclasses supply the layout and,
 * through getFragmentContainerResourceId, a container id for a given BaseFragment.
 */
package com.app.appbase;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.base.BaseFragment;

/**
 * Dialog base: the content comes from getLayoutResourceId(), the window has no title, and
 * initializeComponent() runs once the view is made.
 */
public abstract class AppBaseDialogFragment extends DialogFragment implements View.OnClickListener {

    public abstract int getLayoutResourceId();

    public abstract int getFragmentContainerResourceId(BaseFragment baseFragment);

    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Removed here because a window feature must be requested before the dialog gets its
        // content, which happens after setupDialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog adds the view itself.
        return inflater.inflate(getLayoutResourceId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeComponent();
    }

    public void initializeComponent() {
    }

    public boolean isValidString(String str) {
        // null, "" and blank text give false.
        return (str != null && !str.trim().isEmpty());
    }

    public void updateViewVisibitity(View view, int visibility) {
        view.setVisibility(visibility);
    }
}
