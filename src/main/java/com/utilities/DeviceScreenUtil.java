/*
 * Takes a snapshot of display metrics and turns fractions and dp values into pixel sizes.
 * getInstance lazily builds one shared instance from the system display metrics, with no
 * synchronization. Width, height and densities are copied when the instance is built, so later
 * size changes do not reach them.
 */
package com.utilities;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class DeviceScreenUtil {
    private static DeviceScreenUtil deviceScreenUtil;
    private DisplayMetrics displayMetrics;
    private Rect deviceRect;
    private float density;
    private float xdpi;
    private float scaledDensity;
    private int densityDpi;

    public DeviceScreenUtil(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;

        // The rectangle starts at 0,0, so width() and height() equal the pixel size at
        // construction.
        deviceRect = new Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        density = displayMetrics.density;
        xdpi = displayMetrics.xdpi;
        scaledDensity = displayMetrics.scaledDensity;
        densityDpi = displayMetrics.densityDpi;
    }

    public DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

    public static DeviceScreenUtil getInstance() {
        if (deviceScreenUtil == null) {
            deviceScreenUtil = new DeviceScreenUtil(Resources.getSystem().getDisplayMetrics());
        }
        return deviceScreenUtil;
    }

    public Rect getDeviceRect() {
        return deviceRect;
    }

    public float getDensity() {
        return density;
    }

    public float getScaledDensity() {
        return scaledDensity;
    }

    public int getDensityDpi() {
        return densityDpi;
    }

    /**
     * Rounds to the nearest pixel: 16 dp at density 2.625 gives 42.
     */
    public int convertDpToPixel(float dp) {
        return Math.round(dp * this.density);
    }

    /**
     * The inverse of the above: 42 px at density 2.625 gives 16.
     */
    public int convertPixelsToDp(float px) {
        return Math.round(px / this.density);
    }


    public int getWidth() {
        return this.deviceRect.width();
    }

    /**
     * fraction is a part of the captured width: 1080 × 0.5 gives 540.
     */
    public int getWidth(float fraction) {
        return Math.round((deviceRect.width() * fraction));
    }

    public int getHeight(float fraction) {
        // Uses the same rounding as getWidth(float): 1920 × 0.25 gives 480.
        return Math.round((deviceRect.height() * fraction));
    }

    public LinearLayout.LayoutParams getLinearLayoutParams(LinearLayout layout, int width, int left, int top, int right, int bottom) {
        // The layout's params must already be LinearLayout.LayoutParams. They are changed in place
        // and returned, and the padding is applied to the layout directly.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout.getLayoutParams();
        lp.width = width;
        // Height also takes width, so the result is always square.
        lp.height = width;
        layout.setPadding(left, top, right, bottom);
        return lp;
    }

    public RelativeLayout.LayoutParams getRelativeLayoutParams(LinearLayout layout, int width, int left, int top, int right, int bottom) {
        // The layout's parent must give it RelativeLayout params, or the cast throws
        // ClassCastException; the result is square as above.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        rlp.width = width;
        rlp.height = width;
        layout.setPadding(left, top, right, bottom);
        return rlp;
    }

    public int getLoginBannerHeight() {
        // Truncates rather than rounds: 1920 × 0.30 gives 576.
        return (int) (this.deviceRect.height() * 0.30f);
    }

    public int getNavigationViewWidth() {
        // Truncates: 1080 × 0.70 gives 756.
        return (int) (this.deviceRect.width() * 0.70f);
    }

    /**
     * Does not depend on the screen and truncates toward zero: 100 × 0.333 gives 33.
     */
    public int getWidth(int size, float factor) {
        return (int) (size * factor);
    }
}
