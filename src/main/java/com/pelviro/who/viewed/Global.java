package com.pelviro.who.viewed;

import com.pelviro.who.viewed.Model.ContactModel;

import java.util.ArrayList;

/**
 * Values shared by the whole app: the three contact lists, the intent keys and the settings of
 * the ad and in-app purchase code.
 */
public class Global {

    //phone contacts, and the visited and visitor lists drawn from them
    public static ArrayList<ContactModel> contactModelArrayList = new ArrayList<>();
    public static ArrayList<ContactModel> visitedrcontactModelArrayList = new ArrayList<>();
    public static ArrayList<ContactModel> visitorcontactModelArrayList = new ArrayList<>();

    //intent extra that MapActivity reads
    public static final String CONTACT_NAME = "contact_name";

    //list of other apps; it points at this machine
    public static String GET_ADD_API = "http://localhost:8080/stubs/apps.json";

    //a native ad row at every multiple of this position in the contact list
    public static final int NATIVEADD_POSITION_CONTACTLIST = 5;

    //in app purchase
    public static boolean IS_INAPP_PURCHASE_BOOLEAN = false;
    public static final String ITEM_SKU_1 = "unlock_all_contacts";
    //the app's licence key from the store's console; none is set here
    public static final String base64EncodedPublicKey = "PUBLIC_KEY_PLACEHOLDER";
}
