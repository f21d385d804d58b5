/*
 * Declares an empty class with no fields or methods.
 */
package android.senkron.SSM.UIHelper;

public class ViewPictureListDialogFragment {
}
