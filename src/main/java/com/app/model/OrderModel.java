/*
 * Holds one order as the app reads it, adding to the cart and branch data it inherits: lifecycle
 * timestamps, commission amounts, linked customer, delivery man, address and review objects, and
 * coded strings such as status and payment type. Every String getter passes its field through the
 * inherited getValidString, so callers should read those fields through the getters. The status
 * code drives getOrderStatusText, isTrackingAvailable and isCancelAvailable. getOrderStatusText
 * also reads the delivery man detail and the delivery or pickup time. Equality and hashing depend
 * on order_id alone.
 */
package com.app.model;

import androidx.annotation.Nullable;

public class OrderModel extends CartBranchModel {

    /**
     * Each lifecycle time is a separate long that stays 0, the default for long, until it is set.
     * Only the delivery and pickup times are read by the status text.
     */
    private long order_id, customer_id, order_time, order_accept_time, order_cancel_time, order_cancel_branch_time, order_cancel_customer_time, order_prepared_time,
            order_assign_deliveryman_time, order_out_for_delivery_time, order_pickup_time, order_delivery_time, created;
    /**
     * Commission amounts and their rate fields are stored side by side, and nothing in this class
     * derives one from another.
     */
    private float admin_commission, branch_commission, branch_commission_per, deliveryman_commission, deliveryman_commission_per_km, deliveryman_incentive;
    private CustomerModel customer_detail;
    private DeliveryManModel deliveryman_detail;
    private AddressModel delivery_address;
    /**
     * Kept apart from deliveryman_detail, and getOrderStatusText looks only at the detail object,
     * never at this id.
     */
    private long delivery_man_id;
    /**
     * Status and payment type hold short codes that the methods below compare exactly, such as
     * "N", "AD" or "COD".
     */
    private String invoice_id, order_type, delivery_option, order_status, special_comment, payment_type, menu_descriptions;
    private CustomerReviewsModel customer_reviews;

    public CustomerReviewsModel getCustomer_reviews() {
        return customer_reviews;
    }

    public void setCustomer_reviews(CustomerReviewsModel customer_reviews) {
        this.customer_reviews = customer_reviews;
    }

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public String getInvoice_id() {
        // Returns the invoice id through getValidString rather than the raw field, as every String
        // getter here does.
        return getValidString(invoice_id);
    }

    public void setInvoice_id(String invoice_id) {
        this.invoice_id = invoice_id;
    }

    public String getOrder_status() {
        // Its value feeds the String switches below, and a switch on a null String throws
        // NullPointerException, so this must not return null.
        return getValidString(order_status);
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(long customer_id) {
        this.customer_id = customer_id;
    }

    public long getDelivery_man_id() {
        return delivery_man_id;
    }

    public void setDelivery_man_id(long delivery_man_id) {
        this.delivery_man_id = delivery_man_id;
    }

    public String getOrder_type() {
        return getValidString(order_type);
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getDelivery_option() {
        return getValidString(delivery_option);
    }

    public void setDelivery_option(String delivery_option) {
        this.delivery_option = delivery_option;
    }

    public String getPayment_type() {
        return getValidString(payment_type);
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getSpecial_comment() {
        return getValidString(special_comment);
    }

    public void setSpecial_comment(String special_comment) {
        this.special_comment = special_comment;
    }

    public long getOrder_time() {
        return order_time;
    }

    public void setOrder_time(long order_time) {
        this.order_time = order_time;
    }

    public long getOrder_accept_time() {
        return order_accept_time;
    }

    public void setOrder_accept_time(long order_accept_time) {
        this.order_accept_time = order_accept_time;
    }

    public long getOrder_cancel_time() {
        return order_cancel_time;
    }

    public void setOrder_cancel_time(long order_cancel_time) {
        this.order_cancel_time = order_cancel_time;
    }

    public long getOrder_cancel_branch_time() {
        return order_cancel_branch_time;
    }

    public void setOrder_cancel_branch_time(long order_cancel_branch_time) {
        this.order_cancel_branch_time = order_cancel_branch_time;
    }

    public long getOrder_cancel_customer_time() {
        return order_cancel_customer_time;
    }

    public void setOrder_cancel_customer_time(long order_cancel_customer_time) {
        this.order_cancel_customer_time = order_cancel_customer_time;
    }

    public long getOrder_prepared_time() {
        return order_prepared_time;
    }

    public void setOrder_prepared_time(long order_prepared_time) {
        this.order_prepared_time = order_prepared_time;
    }

    public long getOrder_assign_deliveryman_time() {
        return order_assign_deliveryman_time;
    }

    public void setOrder_assign_deliveryman_time(long order_assign_deliveryman_time) {
        this.order_assign_deliveryman_time = order_assign_deliveryman_time;
    }

    public long getOrder_out_for_delivery_time() {
        return order_out_for_delivery_time;
    }

    public void setOrder_out_for_delivery_time(long order_out_for_delivery_time) {
        this.order_out_for_delivery_time = order_out_for_delivery_time;
    }

    public long getOrder_pickup_time() {
        return order_pickup_time;
    }

    public void setOrder_pickup_time(long order_pickup_time) {
        this.order_pickup_time = order_pickup_time;
    }

    public long getOrder_delivery_time() {
        return order_delivery_time;
    }

    public void setOrder_delivery_time(long order_delivery_time) {
        this.order_delivery_time = order_delivery_time;
    }

    public float getAdmin_commission() {
        return admin_commission;
    }

    public void setAdmin_commission(float admin_commission) {
        this.admin_commission = admin_commission;
    }

    public float getBranch_commission() {
        return branch_commission;
    }

    public void setBranch_commission(float branch_commission) {
        this.branch_commission = branch_commission;
    }

    public float getBranch_commission_per() {
        return branch_commission_per;
    }

    public void setBranch_commission_per(float branch_commission_per) {
        this.branch_commission_per = branch_commission_per;
    }

    public float getDeliveryman_commission() {
        return deliveryman_commission;
    }

    public void setDeliveryman_commission(float deliveryman_commission) {
        this.deliveryman_commission = deliveryman_commission;
    }

    public float getDeliveryman_commission_per_km() {
        return deliveryman_commission_per_km;
    }

    public void setDeliveryman_commission_per_km(float deliveryman_commission_per_km) {
        this.deliveryman_commission_per_km = deliveryman_commission_per_km;
    }

    public float getDeliveryman_incentive() {
        return deliveryman_incentive;
    }

    public void setDeliveryman_incentive(float deliveryman_incentive) {
        this.deliveryman_incentive = deliveryman_incentive;
    }


    public String getMenu_descriptions() {
        return getValidString(menu_descriptions);
    }

    public void setMenu_descriptions(String menu_descriptions) {
        this.menu_descriptions = menu_descriptions;
    }

    public CustomerModel getCustomer_detail() {
        return customer_detail;
    }

    public void setCustomer_detail(CustomerModel customer_detail) {
        this.customer_detail = customer_detail;
    }

    public DeliveryManModel getDeliveryman_detail() {
        return deliveryman_detail;
    }

    public void setDeliveryman_detail(DeliveryManModel deliveryman_detail) {
        this.deliveryman_detail = deliveryman_detail;
    }

    public AddressModel getDelivery_address() {
        return delivery_address;
    }

    public void setDelivery_address(AddressModel delivery_address) {
        this.delivery_address = delivery_address;
    }

    /**
     * Both branches use the pattern "MMM dd, hh:mm a", so type makes no difference to the result.
     * For example, type 2 and type 0 give the same text for the same time.
     */
    public String getDateTimeText(int type, long orderTimeLong) {
        switch (type) {
            case 2:
                return getFormatedDateString("MMM dd, hh:mm a", orderTimeLong);
            default:
                return getFormatedDateString("MMM dd, hh:mm a", orderTimeLong);
        }
    }

    /**
     * Maps the status code to a display sentence. "C" and "CB" give the same text. "DL" and "PU"
     * append the formatted delivery or pickup time. "AD" names the delivery man when one is
     * attached. For example, "DL" gives "Order delivered on " plus that formatted date.
     */
    public String getOrderStatusText() {
        // Read once before the switch, although only the "AD" case uses it.
        DeliveryManModel deliveryManModel = getDeliveryman_detail();
        switch (getOrder_status()) {
            case "N":
                return "Waiting for restaurant confirmation";
            case "A":
                return "Order is confirmed";
            case "C":
                return "Order is canceled by restaurant";
            case "CB":
                return "Order is canceled by restaurant";
            case "CC":
                return "Order is canceled by customer";
            case "DL":
                return "Order delivered on " + getDateTimeText(2, getOrder_delivery_time());
            case "PU":
                return "Order picked on " + getDateTimeText(2, getOrder_pickup_time());
            case "AD":

                if (deliveryManModel != null) {
                    // The name comes from getFullName on the attached delivery man detail.
                    return "Food is preparing, " + deliveryManModel.getFullName() + " going for pickup";
                }
                // without a delivery man, fall through to the plain preparing text

            case "P":
                // Reached by "P" and by "AD" when no delivery man detail is set.
                return "Food is preparing";
        }
        // Any code not listed, including an empty status, gives an empty string.
        return "";
    }

    /**
     * Tracking is offered only for "N", "A", "P" and "AD". Delivered, picked-up, cancelled and
     * unknown codes return false.
     */
    public boolean isTrackingAvailable() {
        switch (getOrder_status()) {
            case "N":
            case "A":
            case "P":
            case "AD":
                return true;
        }
        return false;
    }

    /**
     * Cancelling is offered only while the status is "N". Once the order reaches "A" or any later
     * code, this returns false.
     */
    public boolean isCancelAvailable() {
        switch (getOrder_status()) {
            case "N":
                return true;
        }
        return false;
    }

    /**
     * The match is exact and case-sensitive, so "cod" returns false. It calls equals on the
     * getter's result, so that result must not be null.
     */
    public boolean isCodOrder() {
        if (getPayment_type().equals("COD"))
            return true;
        return false;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two orders with the same order_id are equal even when their status or other fields
        // differ. For example, two instances with order_id 42 compare equal. Because instanceof is
        // used, subclass instances are compared the same way.
        if (obj == null)
            return false;
        if (obj instanceof OrderModel) {
            if (((OrderModel) obj).getOrder_id() == getOrder_id())
                return true;
            return false;
        }
        return false;
    }

    /**
     * only order_id is hashed, as equals compares only it, so equal orders meet in a HashSet or as
     * map keys.
     */
    @Override
    public int hashCode() {
        return Long.hashCode(getOrder_id());
    }
}
