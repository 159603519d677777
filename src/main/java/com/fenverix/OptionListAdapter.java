package com.fenverix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner adapter over the wizard's option lists. The mode says what each row shows: 0 the label
 * of an OptionItem, 1 the name of a StateItem (states), 2 the code of a StateItem (cities), 3 the
 * description of a LocationOption.
 */
public class OptionListAdapter extends ArrayAdapter<Object> {

    public final int mode;

    @SuppressWarnings("unchecked")
    public OptionListAdapter(Context context, List<?> items, int mode) {
        super(context, android.R.layout.simple_spinner_dropdown_item, (List<Object>) items);
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(text(getItem(position)));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(text(getItem(position)));
        return view;
    }

    public final String text(Object item) {
        if (mode == 0) {
            return ((OptionItem) item).getLabel();
        } else if (mode == 1) {
            return ((StateItem) item).getName();
        } else if (mode == 2) {
            return ((StateItem) item).getCode();
        }
        return ((LocationOption) item).getDescription();
    }
}
