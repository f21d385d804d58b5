/*
 * Base activity for list screens that holds a ListView and a Dialog for subclasses to use. It
 * clears the list reference once the activity is destroyed.
 */
package android.senkron.SSM.UIHelper;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListView;

public class SenkronBaseListActivity extends SenkronBaseActivity {

    protected ListView list;
    protected Dialog SortMenuDialog;

    @Override
    public void onCreate(Bundle tasarruf) {
        super.onCreate(tasarruf);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        list = null;
    }
}
