/*
 * Shared constants for the request layer: HTTP header names, some with fixed values, the numeric
 * ids that WebRequestHelper passes to each WebRequest, and string keys for buttons, titles,
 * messages, verification data and a country mobile code.
 */
package com.rest;

public interface WebRequestConstants {
    String HEADER_KEY_TOKEN = "TOKEN";
    String HEADER_KEY_APPINFO = "APPINFO";
    String HEADER_KEY_DEVICEINFO = "DEVICEINFO";
    String HEADER_KEY_DEVICE_ID = "DEVICE-ID";
    String HEADER_KEY_DEVICETYPE = "DEVICETYPE";
    String HEADER_DEVICETYPE_VALUE = "A";
    String HEADER_KEY_LANG = "LANG";
    String HEADER_LANG_VALUE = "1";

    /*******************WEB REQUEST ID's***********************/
    int REQUEST_LOGIN = 101;
    int REQUEST_HOME = 102;
    /**********************Web Services******************/
    int ID_UPDATE_DEVICE_TOKEN = 1;
    /**
     * Each ID_ value labels one call in WebRequestHelper, which lets a listener tell the answers
     * apart. They stay distinct except where a shared id is meant: getReportData reuses
     * ID_DASHBOARD_DATA.
     */
    int ID_LOGIN = 2;
    int ID_LOGOUT = 3;
    int ID_ORDER = 4;
    int ID_ORDER_DETAIL = 5;
    int ID_CHANGE_STATUS = 6;
    int ID_CHANGE_PASSWORD = 7;
    int ID_BRANCH_MENUS = 8;
    int ID_UPDATE_MENU_AVAILABILITY = 9;
    int ID_DASHBOARD_DATA = 10;
    int ID_REVIEWS = 11;

    String POS_BTN = "pos_btn";
    String NEG_BTN = "neg_btn";
    String TITLE = "title";
    String MESSAGE = "message";


    String HOME = "HOME";

    // Verification Constants

    String VERIFY_FROM = "VERIFY_FROM";
    String VERIFICATION = "V";
    String OTP = "OTP";
    String EMAIL = "EMAIL";
    String PHONE = "PHONE";
    String WORK = "WORK";
    String DATA = "DATA";
    String DATA1 = "DATA1";
    String DATA2 = "DATA2";
    String DATA3 = "DATA3";
    String DATA4 = "DATA4";
    String OTHER = "OTHER";


    String COUNTRY_MOBILE_CODE = "COUNTRY_MOBILE_CODE";
    String COUNTRY_MOBILE_CODE_VALUE = "+260";
    String COUNTRY_ID_VALUE = "0";
}
