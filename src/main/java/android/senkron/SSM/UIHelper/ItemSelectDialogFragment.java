/*
 * Non-cancelable dialog that shows a caption over a list of items, rendered by
 * ItemSelectDialogFragmentListAdapter. The host activity must implement SenkronDialogInterface,
 * because onCreateView casts getActivity() to it and uses it as the adapter's Context. Caption and
 * items are written to the saved state and read back when the framework rebuilds the fragment.
 * Back presses and outside touches do not dismiss the dialog, but its cancel icon does.
 */
package android.senkron.SSM.UIHelper;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.senkron.SSM.net.application.Navigation.ItemSelectDialogFragmentListAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.teknik.senyonet.R;

import java.util.ArrayList;
import java.util.List;

public class ItemSelectDialogFragment extends DialogFragment {
    String CaptionString;
    List<Object> ItemList;
    TextView CaptionText;
    ImageButton CancelButton;
    protected ListView list;
    ItemSelectDialogFragmentListAdapter adapter;

    SenkronDialogInterface senkronDialogInterface;


    /**
     * The framework uses this constructor when it recreates the fragment, and the fields then come
     * from savedInstanceState in onCreateView.
     */
    public ItemSelectDialogFragment() {
    }

    /**
     * The caption and list are kept in the saved state, so a fragment the framework recreates
     * through the no-arg constructor shows them again.
     */
    public ItemSelectDialogFragment(String captionString, List<Object> list) {
        CaptionString = captionString;
        ItemList = list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_select_dialog, container);

        if (savedInstanceState != null) {
            CaptionString = savedInstanceState.getString("CaptionString");
            // Restoration only works if every item was Serializable when onSaveInstanceState
            // stored the list.
            ItemList = (List<Object>) savedInstanceState.getSerializable("ItemList");
        }

        // Removes the title before the inflated view is added as the dialog's content.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);

        // Throws ClassCastException if the hosting activity does not implement
        // SenkronDialogInterface.
        senkronDialogInterface = (SenkronDialogInterface) getActivity();

        CancelButton = (ImageButton) view.findViewById(R.id.item_select_dialog_fragment_cancel_icon);
        CancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon turns red just before the dialog is dismissed.
                view.setBackgroundColor(Color.RED);
                dismiss();
            }
        });

        CaptionText = (TextView) view.findViewById(R.id.item_select_dialog_fragment_caption);
        CaptionText.setText(CaptionString);

        list = (ListView) view.findViewById(R.id.item_select_dialog_fragment_list);
        adapter = new ItemSelectDialogFragmentListAdapter((Context) senkronDialogInterface, ItemList);
        list.setAdapter(adapter);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("CaptionString", CaptionString);
        // Copied into an ArrayList, which is Serializable whatever List type was passed in. The
        // elements still have to be Serializable themselves.
        outState.putSerializable("ItemList", new ArrayList<Object>(ItemList));
    }
}
