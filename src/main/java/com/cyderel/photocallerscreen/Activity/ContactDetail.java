/*
 * Holds one contact's id and number as strings, its name, and its photo as a Bitmap. The
 * constructor stores each value as given, and each field has a getter and setter.
 */
package com.cyderel.photocallerscreen.Activity;

import android.graphics.Bitmap;

public class ContactDetail {
    private String Contact_id;
    private String Contact_name;
    private String Contact_number;
    /**
     * Keeps a reference to the decoded image itself, not a path.
     */
    private Bitmap Contact_photo;

    public ContactDetail(String Contact_id, String Contact_name,
                         String Contact_number, Bitmap Contact_photo) {
        this.Contact_id = Contact_id;
        this.Contact_name = Contact_name;
        this.Contact_number = Contact_number;
        this.Contact_photo = Contact_photo;

    }

    public String getContact_id() {
        return Contact_id;
    }

    public void setContact_id(String contact_id) {
        Contact_id = contact_id;
    }

    public String getContact_number() {
        return Contact_number;
    }

    public void setContact_number(String contact_number) {
        Contact_number = contact_number;
    }

    public String getContact_name() {
        return Contact_name;
    }

    public void setContact_name(String contact_name) {
        Contact_name = contact_name;
    }

    public Bitmap getContact_photo() {
        return Contact_photo;
    }

    public void setContact_photo(Bitmap contact_photo) {
        Contact_photo = contact_photo;
    }

}
