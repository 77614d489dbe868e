/*
 * Holds one phone-contact row for the lists: name, number, a picture and an int flag for whether
 * there is one. MainActivity sets the flag to 1 exactly when the decoded picture is non-null. The
 * setters don't enforce that pairing, so callers must keep the flag and the picture in step.
 */
package com.pelviro.who.viewed.Model;

import android.graphics.Bitmap;

/**
 * One phone contact: name, number and, when contactHasImage is 1, its picture.
 */
public class ContactModel {

    String contactName;
    String contactNumber;
    int contactHasImage;
    Bitmap contact_Image;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public int getContactHasImage() {
        return contactHasImage;
    }

    public void setContactHasImage(int contactHasImage) {
        this.contactHasImage = contactHasImage;
    }

    public Bitmap getContact_Image() {
        return contact_Image;
    }

    public void setContact_Image(Bitmap contact_Image) {
        this.contact_Image = contact_Image;
    }
}
