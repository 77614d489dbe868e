/*
 * Plain holder for one entry of the other-apps reply: the icon's address, the name shown on its
 * row and the package whose store page a tap opens.
 */
package com.pelviro.who.viewed.Model;

/**
 * One app of the other-apps list: icon URL, name and package.
 */
public class CustamAddModel {

    String icon;
    String appname;
    String packagename;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }
}
