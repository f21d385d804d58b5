/*
 * Plain holder that pairs an integer ID and a name with an Android Drawable icon; it has no
 * persistence or lookup logic.
 */
package android.senkron.SSM.business;

import android.graphics.drawable.Drawable;

public class MobilUygulama extends BaseObject
{
    private int UygulamaID;

    public int getUygulamaID() {
        return UygulamaID;
    }

    public void setUygulamaID(int uygulamaID) {
        UygulamaID = uygulamaID;
    }

    private String UygulamaAdi;

    public String getUygulamaAdi() {
        return UygulamaAdi;
    }

    public void setUygulamaAdi(String uygulamaAdi) {
        this.UygulamaAdi = uygulamaAdi;
    }


    private Drawable UygulamaIcon;

    public Drawable getUygulamaIcon() {
        return UygulamaIcon;
    }

    public void setUygulamaIcon(Drawable uygulamaIcon) {
        UygulamaIcon = uygulamaIcon;
    }
}
