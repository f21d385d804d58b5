/*
 * Callbacks the host activity must implement, because ItemSelectDialogFragment casts its activity
 * to this type.
 */
package android.senkron.SSM.UIHelper;

public interface SenkronDialogInterface {
    public void buttonClick(int id);
    public void tagButtonClick(int id, String tag);
}
