/*
 * Shows offers in a RecyclerView, one row per Promo with its code and description. A tap passes
 * the row's current position to the RecyclerListner, which looks up the offer itself.
 */
package com.pellaro.digitalcatalogue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellaro.dclist.Promo;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.listner.RecyclerListner;

import java.util.List;

/**
 * Offer rows (code and description) on the offers screen; a tap on a row goes to the listener
 * with its position.
 */
public class PromoAdapter extends RecyclerView.Adapter<PromoAdapter.PromoHolder> {

    private final Context mContext;
    /**
     * Held as given, not copied; if the caller changes this list, it must notify the adapter
     * before the RecyclerView asks for rows again.
     */
    private final List<Promo> mPromos;
    private final RecyclerListner mListener;

    public PromoAdapter(Context context, List<Promo> promos, RecyclerListner listener) {
        mContext = context;
        mPromos = promos;
        mListener = listener;
    }

    @NonNull
    @Override
    public PromoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PromoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_promo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final PromoHolder holder, int position) {
        Promo promo = mPromos.get(position);
        holder.code.setText(promo.getPromoCode());
        holder.description.setText(promo.getDescription());
        // Set on every bind, replacing the recycled row's previous listener. The position is read
        // at tap time, so it follows rows that have moved since binding.
        holder.itemView.setOnClickListener(v -> mListener.OnClickItem(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mPromos.size();
    }

    static class PromoHolder extends RecyclerView.ViewHolder {
        final TextView code, description;

        PromoHolder(View view) {
            super(view);
            code = view.findViewById(R.id.promo_code_tv);
            description = view.findViewById(R.id.promo_description_tv);
        }
    }
}
