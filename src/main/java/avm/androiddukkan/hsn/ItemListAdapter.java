/*
 * Adapts a list of Item objects to single-choice list rows. getView reuses a recycled row when one
 * is given, otherwise it inflates the platform's single-choice layout, and then it sets the row's
 * text to the item's name. Row ids come from the items, so a click reports the Item id rather than
 * the row position.
 */
package avm.androiddukkan.hsn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fr.optimum.selectablelisttutorial.list.Item;

import java.util.List;

/**
 * One single-choice row per Item showing its name. getItemId is the Item's id, which AnaMenu
 * uses to pick the sound.
 */
public class ItemListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<Item> data;

    public ItemListAdapter(Context context, List<Item> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Item getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return data.get(position).getId();
    }

    @Override
    public boolean hasStableIds() {
        // Ids stay stable only because they are the Item ids, so two items with the same id would
        // share one id in the list's checked state.
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        ((TextView) convertView).setText(data.get(position).getName());
        return convertView;
    }
}
