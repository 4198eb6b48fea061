/*
 * Mirrors the activity base for fragments. The shared user store and request helper come from the
 * application singleton, and progress dialog calls go to the host activity, which must be an
 * AppBaseActivity. Toasts use the application context, so they still work once the fragment is
 * detached from its host.
 */
package com.app.appbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.app.model.UserModel;
import com.app.preferences.UserPrefs;
import com.base.BaseFragment;
import com.medy.retrofitwrapper.WebRequest;
import com.medy.retrofitwrapper.WebServiceResponseListener;
import com.rest.WebRequestHelper;

/**
 * Fragment base: the view comes from getLayoutResourceId() and initializeComponent() runs once the
 * host activity is created. The progress dialog is the host AppBaseActivity's.
 */
public abstract class AppBaseFragment extends BaseFragment implements View.OnClickListener, WebServiceResponseListener, UserPrefs.UserPrefsListener {

    public abstract int getLayoutResourceId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager adds the view to its container.
        return inflater.inflate(getLayoutResourceId(), container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated comes after onCreateView, so the view is already in place when
        // subclasses bind it.
        initializeComponent();
    }

    public void initializeComponent() {
    }

    public WebRequestHelper getWebRequestHelper() {
        return AppBaseApplication.instance.getWebRequestHelper();
    }

    public UserPrefs getUserPrefs() {
        return AppBaseApplication.instance.getUserPrefs();
    }

    public UserModel getUserModel() {
        return getUserPrefs().getLoggedInUser();
    }

    /**
     * Empty default; it is called only for fragments added with UserPrefs.addListener, which this
     * class does not call.
     */
    @Override
    public void loggedInUserUpdate(UserModel userModel) {
    }

    public void displayProgressBar(boolean cancelable) {
        // Skipped when detached; the cast throws if the host is not an AppBaseActivity.
        if (getActivity() != null) {
            ((AppBaseActivity) getActivity()).displayProgressBar(cancelable);
        }
    }

    public void dismissProgressBar() {
        if (getActivity() != null) {
            ((AppBaseActivity) getActivity()).dismissProgressBar();
        }
    }

    public void showCustomToast(String msg) {
        Toast.makeText(AppBaseApplication.instance, msg, Toast.LENGTH_SHORT).show();
    }

    public void showErrorMsg(String msg) {
        Toast.makeText(AppBaseApplication.instance, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * True when the fragment has no host any more or the host is finishing.
     */
    public boolean isFinishing() {
        return getActivity() == null || getActivity().isFinishing();
    }

    public FragmentManager getChildFm() {
        return getChildFragmentManager();
    }

    public boolean isValidString(String str) {
        return (str != null && !str.trim().isEmpty());
    }

    public void updateViewVisibitity(View view, int visibility) {
        view.setVisibility(visibility);
    }

    /**
     * Every answer passes to the application, which signs out on 401.
     */
    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Unlike the activity there is no 412 handling here, so a fragment shows no refusal
        // message unless it handles that code itself.
        AppBaseApplication.instance.onWebRequestResponse(webRequest);
    }
}
