/*
 * An immutable record of sixteen strings for one offer and its business: set once by the
 * constructor and read back through getters, with no setters and no checks.
 */
package com.zalnevan;

/**
 * An offer of getOffers.php with the business that makes it.
 */
public class offer_data {

    /**
     * Every value, price, duration and coordinates included, is kept as the raw string given;
     * nothing is parsed, so null and empty strings pass through.
     */
    private String offer_id, offer_title, offer_description, offer_price, offer_duration, offer_photo, businessId, business_name, business_email, business_phone, business_web, business_description, business_category, business_latitude, business_longitude, business_photo;

    /**
     * Takes the sixteen values in the same order as the fields. Since all are strings, swapped
     * arguments still compile and silently land in the wrong field.
     */
    public offer_data(String offer_id, String offer_title, String offer_description, String offer_price, String offer_duration, String offer_photo, String businessId, String business_name, String business_email, String business_phone, String business_web, String business_description, String business_category, String business_latitude, String business_longitude, String business_photo) {
        this.offer_id = offer_id;
        this.offer_title = offer_title;
        this.offer_description = offer_description;
        this.offer_price = offer_price;
        this.offer_duration = offer_duration;
        this.offer_photo = offer_photo;
        this.businessId = businessId;
        this.business_name = business_name;
        this.business_email = business_email;
        this.business_phone = business_phone;
        this.business_web = business_web;
        this.business_description = business_description;
        this.business_category = business_category;
        this.business_latitude = business_latitude;
        this.business_longitude = business_longitude;
        this.business_photo = business_photo;
    }

    /**
     * Each getter returns its field unchanged, null included.
     */
    public String getOffer_id() {
        return offer_id;
    }

    public String getOffer_title() {
        return offer_title;
    }

    public String getOffer_description() {
        return offer_description;
    }

    public String getOffer_price() {
        return offer_price;
    }

    public String getOffer_duration() {
        return offer_duration;
    }

    public String getOffer_photo() {
        return offer_photo;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public String getBusiness_email() {
        return business_email;
    }

    public String getBusiness_phone() {
        return business_phone;
    }

    public String getBusiness_web() {
        return business_web;
    }

    public String getBusiness_description() {
        return business_description;
    }

    public String getBusiness_category() {
        return business_category;
    }

    /**
     * Latitude and longitude come back as text, so a caller needing numbers must parse them, as
     * Double.parseDouble("42.5") would.
     */
    public String getBusiness_latitude() {
        return business_latitude;
    }

    public String getBusiness_longitude() {
        return business_longitude;
    }

    public String getBusiness_photo() {
        return business_photo;
    }
}
