/*
 * Stores the user's chosen address as Gson JSON under one key in the "prefs_address" preferences
 * and tells registered listeners when it is saved, updated or cleared. Each writer serializes the
 * model, writes it, and notifies listeners only if the write reports success. The reader parses
 * the value back and returns null when nothing usable is stored.
 */
package com.app.preferences;

import android.content.Context;

import com.app.utilies.addressfetching.LocationModelFull;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.preferences.BasePrefs;

import java.util.ArrayList;
import java.util.List;

public class AppPrefs extends BasePrefs {

    public interface AddressPrefsListener {
        void saveAddress(LocationModelFull.LocationModel model);

        void addressUpdate(LocationModelFull.LocationModel model);

        void addressClear();
    }


    static final String Prefsname = "prefs_address";

    Context context;

    static String KEY_USER_ADDRESS = "user_address";
    static String KEY_CART = "cart";

    public AppPrefs(Context context) {
        this.context = context;
    }

    /**
     * A listener added twice is notified twice, and remove drops one occurrence. Callbacks must
     * not add or remove listeners, because the for-each loops over this ArrayList would then throw
     * ConcurrentModificationException.
     */
    List<AddressPrefsListener> addressPrefsListeners = new ArrayList<>();

    public void addAddressListener(AddressPrefsListener addressPrefsListener) {
        this.addressPrefsListeners.add(addressPrefsListener);

    }

    public void removeAddressListener(AddressPrefsListener addressPrefsListener) {
        this.addressPrefsListeners.remove(addressPrefsListener);

    }

    public void clearAddressListeners() {
        this.addressPrefsListeners.clear();

    }

    @Override
    public Context getContext() {
        return context;
    }



    /**
     * Returns null when the stored value fails isValidString or is malformed JSON. The parse
     * exception is swallowed, so callers cannot tell those two cases apart.
     */
    public LocationModelFull.LocationModel getLocationAddress() {
        LocationModelFull.LocationModel model = null;
        Gson gson = new Gson();
        try {
            String val = getStringKeyValuePrefs(KEY_USER_ADDRESS);
            if (isValidString(val)) {
                model = gson.fromJson(val, LocationModelFull.LocationModel.class);
            }
        } catch (JsonSyntaxException ex) {
        }
        return model;
    }

    public void saveAddressInUser(LocationModelFull.LocationModel model) {
        if (model == null)
            return;
        String jsonData = new Gson().toJson(model);

        boolean success = setStringKeyValuePrefs(KEY_USER_ADDRESS, jsonData);
        if (success) {
            triggerAddressSaved(model);
        }

    }

    private void triggerAddressSaved(LocationModelFull.LocationModel model) {
        for (AddressPrefsListener pl : addressPrefsListeners) {
            pl.saveAddress(model);
        }
    }

    /**
     * Stores exactly as saveAddressInUser does, and only the callback differs: addressUpdate
     * instead of saveAddress. A null model is ignored, with no write and no callback.
     */
    public void updatedAddressInUser(LocationModelFull.LocationModel model) {
        if (model == null)
            return;
        String jsonData = new Gson().toJson(model);
        boolean success = setStringKeyValuePrefs(KEY_USER_ADDRESS, jsonData);
        if (success) {
            triggerAddressUpdate(model);
        }
    }

    private void triggerAddressUpdate(LocationModelFull.LocationModel model) {
        for (AddressPrefsListener pl : addressPrefsListeners) {
            pl.addressUpdate(model);
        }
    }

    public void clearAddressInUser() {
        // Writes an empty string rather than removing the key.
        boolean success = setStringKeyValuePrefs(KEY_USER_ADDRESS, "");
        if (success) {
            triggerAddressClear();
        }
    }

    private void triggerAddressClear() {
        for (AddressPrefsListener pl : addressPrefsListeners) {
            pl.addressClear();
        }
    }


    @Override
    public String getPrefsName() {
        return Prefsname;
    }
}
