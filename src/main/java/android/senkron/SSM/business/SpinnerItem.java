/*
 * Pairs an integer ID with a display string; toString returns Value, which may be null.
 */
package android.senkron.SSM.business;

public class SpinnerItem {
    public int ID;
    public String Value;

    public SpinnerItem()
    {}

    public SpinnerItem(int id, String value)
    {
        this.ID = id;
        this.Value = value;
    }

    @Override
    public String toString() {
        return Value;
    }
}
