/*
 * Binds an editable list of custom order items to a RecyclerView and works directly on the
 * caller's list, so typed names and quantities and removed rows are already reflected there when
 * the host reads it back. Listeners are attached once per holder when it is created. Each time
 * they fire, they look up the holder's current adapter position, while onBindViewHolder only
 * copies the item's two values into the fields.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellaro.dclist.CustomOrderData;
import com.pellaro.digitalcatalogue.R;

import java.util.ArrayList;

/**
 * The items of the custom order dialog: each row edits the name and quantity of one item in
 * place, and its remove button drops the item.
 */
public class CustomOrderAdapter extends RecyclerView.Adapter<CustomOrderAdapter.ItemHolder> {

    private final Context mContext;
    /**
     * The caller's list, held as given: the setters and remove below change it in place.
     */
    private final ArrayList<CustomOrderData> mItems;

    public CustomOrderAdapter(Context context, ArrayList<CustomOrderData> items) {
        mContext = context;
        mItems = items;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listeners are added here, not in onBindViewHolder, so rebinding a recycled holder
        // does not stack a second watcher on the same field.
        final ItemHolder holder = new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_custom_order, parent, false));
        // The watchers write into the item the row shows at the time of the edit.
        holder.name.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // NO_POSITION means the holder is not tied to an item, for example while its row
                // is being removed, so the edit has nowhere to go and is dropped. The setText
                // calls in onBindViewHolder also trigger these watchers.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mItems.get(holder.getAdapterPosition()).setName(s.toString().trim());
                }
            }
        });
        holder.quantity.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mItems.get(holder.getAdapterPosition()).setQuantity(s.toString().trim());
                }
            }
        });
        holder.remove.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // Removing the item before notifyItemRemoved keeps the list and the RecyclerView
                // in step. Rows below shift up by one, and their watchers keep writing to the
                // right item because they ask for the position each time.
                mItems.remove(position);
                notifyItemRemoved(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        CustomOrderData item = mItems.get(position);
        holder.name.setText(item.getName());
        holder.quantity.setText(item.getQuantity());
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Empty bodies for the two callbacks that are not needed, so each listener above overrides
     * only afterTextChanged.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final EditText name, quantity;
        final ImageView remove;

        ItemHolder(View view) {
            super(view);
            name = view.findViewById(R.id.custom_name_edt);
            quantity = view.findViewById(R.id.custom_quantity_edt);
            remove = view.findViewById(R.id.custom_remove_iv);
        }
    }
}
