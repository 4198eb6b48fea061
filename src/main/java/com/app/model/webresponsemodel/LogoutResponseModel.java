/*
 * Declares no members of its own, so it carries only what AppBaseResponseModel declares.
 */
package com.app.model.webresponsemodel;

import com.app.appbase.AppBaseResponseModel;

public class LogoutResponseModel extends AppBaseResponseModel {
}
