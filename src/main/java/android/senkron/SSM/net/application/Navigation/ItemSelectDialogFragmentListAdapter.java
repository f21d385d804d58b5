/*
 * Lists arbitrary objects as tappable text rows for an item-select dialog, showing each object's
 * toString. A tap hands the chosen object and its row back to the hosting activity through
 * onItemSelectClick.
 */
package android.senkron.SSM.net.application.Navigation;

import android.content.Context;
import android.senkron.SSM.UIHelper.SenkronBaseActivity;
import android.senkron.SSM.app.Colors;
import android.senkron.SSM.net.application.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ItemSelectDialogFragmentListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Filled from a raw List, so any element type is accepted; toString supplies the label.
     */
    List<Object> ItemList;

    public ItemSelectDialogFragmentListAdapter(Context context, List ItemList) {
        this.context = context;
        this.ItemList = ItemList;
    }
    @Override
    public int getCount() {
        return ItemList.size();
    }
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View RowView = inflater.inflate(R.layout.list_item_row_item_select_dialog_fragment, parent, false);
        Object item = ItemList.get(position);
        TextView ItemButton = (TextView) RowView.findViewById(R.id.item_select_dialog_fragment_rows_item_button);
        // Tags form a chain: the button holds its row and the row holds the item, so the click
        // handler can recover both from the clicked view alone.
        RowView.setTag(item);
        ItemButton.setTag(RowView);
        ItemButton.setText(item.toString());
        ItemButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                View rowView = (View) v.getTag();
                TextView Button = (TextView) rowView.findViewById(R.id.item_select_dialog_fragment_rows_item_button);
                // The tapped button's background is set to the not-selected colour before the
                // activity is told of the choice.
                Button.setBackgroundColor(Colors.NotSelcectBackGroungColor);
                // The context must be a SenkronBaseActivity; otherwise the cast on the next line
                // fails on the first tap.
                Object item = (Object) rowView.getTag();
                ((SenkronBaseActivity) context).onItemSelectClick(item, rowView);
            }
        });

        return RowView;
    }
}
