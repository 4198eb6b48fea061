package com.app.model;

import com.app.appbase.AppBaseModel;

/**
 * The promo code applied to a bill, as the server sends it.
 */
public class PromoCodeModel extends AppBaseModel {
}
