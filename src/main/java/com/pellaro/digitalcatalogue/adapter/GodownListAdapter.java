/*
 * Lists stock per godown from the caller's StockList entries in a RecyclerView. The row at
 * position 0 is styled bold and every other row normal, and a tap on any row hands its current
 * position to the RecyclerListner.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.network.model.StockList;
import com.pellaro.listner.RecyclerListner;

import java.util.ArrayList;

/**
 * Rows of the godown stock dialog: each godown with its stock. The host puts a header row
 * ("Stock(total)", "Godown") first, which is shown in bold. A tap on a row goes to the listener.
 */
public class GodownListAdapter extends RecyclerView.Adapter<GodownListAdapter.GodownHolder> {

    private final Context mContext;
    private final ArrayList<StockList> mStockList;
    private final RecyclerListner mListener;

    public GodownListAdapter(Context context, ArrayList<StockList> stockList, RecyclerListner listener) {
        mContext = context;
        mStockList = stockList;
        mListener = listener;
    }

    @NonNull
    @Override
    public GodownHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GodownHolder(LayoutInflater.from(mContext).inflate(R.layout.item_godown, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final GodownHolder holder, int position) {
        StockList stock = mStockList.get(position);
        holder.godown.setText(stock.getGodown());
        holder.stock.setText(stock.getStock());
        // The style is set on both texts at every bind because holders are recycled. For example,
        // the holder that showed the header at position 0 may be rebound to position 5, and it
        // would stay bold unless NORMAL were set again.
        int style = position == 0 ? Typeface.BOLD : Typeface.NORMAL;
        holder.godown.setTypeface(null, style);
        holder.stock.setTypeface(null, style);
        // The position is read when the tap happens, not when the row is bound, so it follows rows
        // that have moved since; RecyclerView reports NO_POSITION while the holder is not bound to
        // an item.
        holder.itemView.setOnClickListener(v -> mListener.OnClickItem(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mStockList.size();
    }

    static class GodownHolder extends RecyclerView.ViewHolder {
        final TextView godown, stock;

        GodownHolder(View view) {
            super(view);
            godown = view.findViewById(R.id.godown_tv);
            stock = view.findViewById(R.id.godown_stock_tv);
        }
    }
}
