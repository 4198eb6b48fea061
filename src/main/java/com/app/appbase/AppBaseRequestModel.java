package com.app.appbase;

/**
 * Base of the request models; their fields are the request's form fields.
 */
public class AppBaseRequestModel {
}
