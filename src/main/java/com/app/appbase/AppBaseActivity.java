/*
 * Gives every screen a fixed start-up order and shared helpers, with the user store and request
 * helper taken from the application singleton so all screens share them. Only onResume and onPause
 * write the static resumed reference, and the push service reads it on the main thread. Web
 * answers go to the application first; after that a 412 body is parsed here and its message
 * toasted. Each activity owns at most one progress dialog, and its fragments drive that same
 * dialog.
 */
package com.app.appbase;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.model.UserModel;
import com.app.preferences.UserPrefs;
import com.fcm.NotificationModal;
import com.medy.retrofitwrapper.WebRequest;
import com.medy.retrofitwrapper.WebServiceResponseListener;
import com.rest.WebRequestHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Screen base: onCreate sets getLayoutResourceId() and calls initializeComponent(). The screen
 * on top (resumed) is kept so that a push can reach it.
 */
public abstract class AppBaseActivity extends FragmentActivity implements View.OnClickListener, WebServiceResponseListener {

    /**
     * Static and shared by all screens; the main-thread lifecycle callbacks below are its only
     * writers.
     */
    private static AppBaseActivity resumedActivity;

    /**
     * Read in onCreate before the layout is set, so subclasses can already use it inside
     * initializeComponent.
     */
    public String currency_symbol;
    /**
     * Null until the first displayProgressBar call, then kept and reused for the activity's
     * lifetime.
     */
    private ProgressDialog progressDialog;

    public abstract int getLayoutResourceId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currency_symbol = getResources().getString(R.string.currency_symbol);
        // setContentView must come before initializeComponent, because subclasses look up their
        // views there and would find none before the layout exists.
        setContentView(getLayoutResourceId());
        initializeComponent();
    }

    /**
     * Empty by default; subclasses override it to bind views and listeners once the layout is in
     * place.
     */
    public void initializeComponent() {
    }

    /**
     * Empty default, so a screen that registers itself as click listener without overriding this
     * ignores the clicks.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumedActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the reference only while it still points at this screen, so a screen that pauses
        // after another has already resumed does not wipe the newer entry.
        if (resumedActivity == this) {
            resumedActivity = null;
        }
    }

    /**
     * The activity on screen, or null while the app is in the background.
     */
    public static AppBaseActivity getResumedActivity() {
        return resumedActivity;
    }

    public FragmentManager getFm() {
        return getSupportFragmentManager();
    }

    public WebRequestHelper getWebRequestHelper() {
        return AppBaseApplication.instance.getWebRequestHelper();
    }

    public UserPrefs getUserPrefs() {
        return AppBaseApplication.instance.getUserPrefs();
    }

    /**
     * The signed-in user, or null; the same instance until it is saved again or cleared.
     */
    public UserModel getUserModel() {
        return getUserPrefs().getLoggedInUser();
    }

    /**
     * Saves the changes made to getUserModel(), and listeners hear of the update.
     */
    public void updateUserInPrefs() {
        // Works because getUserModel returns the cached instance that callers edited; with nobody
        // signed in it passes null, the save returns false and no listener is told.
        getUserPrefs().updateLoggedInUser(getUserModel());
    }

    public void showErrorMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showCustomToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void displayProgressBar(boolean cancelable) {
        displayProgressBar(cancelable, "Loading...");
    }

    /**
     * One dialog at a time: a second call only changes the message.
     */
    public void displayProgressBar(boolean cancelable, String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        // Cancelability and message are set again on every call, so a second call can also change
        // whether the dialog may be cancelled.
        progressDialog.setCancelable(cancelable);
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressBar() {
        // Does nothing when the dialog was never made or is already hidden, so it may be called
        // after every answer.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the token of the window the view sits in; flag 0 hides the keyboard however it was
        // opened.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public boolean isValidString(String str) {
        // Whitespace counts as empty: null, "" and "  " give false, " a " gives true.
        return (str != null && !str.trim().isEmpty());
    }

    public void updateViewVisibitity(View view, int visibility) {
        view.setVisibility(visibility);
    }

    public LinearLayoutManager getVerticalLinearLayoutManager() {
        return new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    }

    /**
     * For a list inside a scrolling screen: it lays out all its rows and leaves the scrolling to
     * the screen.
     */
    public LinearLayoutManager getFullHeightLinearLayoutManager() {
        // Vertical scrolling is turned off so the outer scrolling view, not the list, handles the
        // drag.
        return new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    public String getDateFromCalendar(Calendar calendar, String pattern) {
        // A new formatter per call, in the default locale and time zone; pattern follows
        // SimpleDateFormat, e.g. "dd/MM/yyyy".
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    /**
     * Downloads the image off the main thread; the progress bar (may be null) shows meanwhile,
     * and the placeholder is set when the download fails.
     */
    public void loadImage(Context context, final ImageView imageView, final ProgressBar progressBar, final String url, final int placeholder) {
        // Views are touched here on the calling thread, so this must be called on the main thread.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // One new thread per call does the network read and decoding, which the main thread must
        // not do.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // Any failure (bad URL, no network, an error status that makes getInputStream
                // throw) is swallowed and leaves bitmap null; decodeStream also gives null for
                // data that is not an image.
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream inputStream = connection.getInputStream();
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                } catch (Exception ignored) {
                }
                // Copied into a final local so the posted Runnable can capture it.
                final Bitmap result = bitmap;
                // Posted to the main looper because only that thread may change views; the
                // progress bar is hidden whether or not the download worked.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        if (result != null) {
                            imageView.setImageBitmap(result);
                        } else {
                            imageView.setImageResource(placeholder);
                        }
                    }
                });
            }
        }).start();
    }

    public void loadImage(Fragment fragment, ImageView imageView, ProgressBar progressBar, String url, int placeholder) {
        loadImage(fragment.getContext(), imageView, progressBar, url, placeholder);
    }

    /**
     * Every answer passes to the application, which signs out on 401. On 412 the server refused
     * the request and its message is shown here, so screens skip both codes.
     */
    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The application sees every answer, whatever its code, before the 412 check below.
        AppBaseApplication.instance.onWebRequestResponse(webRequest);
        if (webRequest.getResponseCode() == 412) {
            // Read as the base answer, so only error and message are used; the null check covers a
            // body that gives no model.
            AppBaseResponseModel responseModel = webRequest.getResponsePojo(AppBaseResponseModel.class);
            if (responseModel != null) {
                // getMessage never returns null, so an answer without a message toasts empty text.
                showErrorMsg(responseModel.getMessage());
            }
        }
    }

    /**
     * Called on the main thread with each push that arrives while this screen is on top.
     */
    public void onPushNotificationReceived(NotificationModal notificationModal) {
    }
}
