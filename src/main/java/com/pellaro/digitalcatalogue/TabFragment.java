/*
 * Shows one status's orders, loading them from the server in pages of PAGE_SIZE through Retrofit's
 * searchVoucher. The offset is the static AppProperty.currentCounter, which refreshOrder resets
 * and each loaded page advances. mLoading and mHasMore stop overlapping requests and stop paging
 * after a short page. Each page is appended to both QR_Result and QR_Result_Orig, after which
 * OrderList's search text is set again so its filter covers the new orders. OrdersAdapter binds
 * rows from QR_Result, and its buttons use the fragment's wsObj, mApiInterface and mContext for
 * history, PDF, update and receipt actions.
 */
package com.pellaro.digitalcatalogue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milalor.util.Util;
import com.pellaro.async.DownloadFileFromURL;
import com.pellaro.async.WebPanelLoginValidation;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.MessageList;
import com.pellaro.dclist.QuoteRequest;
import com.pellaro.digitalcatalogue.dialog.ImageSelectionDialog;
import com.pellaro.digitalcatalogue.fragment.BaseFragment;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.pellaro.digitalcatalogue.network.model.VoucherSearchResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The orders of one status (argument "SELECTED"), shown by OrderList. The orders are loaded a page
 * at a time from AppProperty.currentCounter; QR_Result is what the list shows (OrderList's search
 * filters it) and QR_Result_Orig everything loaded so far.
 */
public class TabFragment extends BaseFragment {

    /**
     * A page shorter than this ends paging.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Set in onCreate to the latest created instance.
     */
    public static TabFragment mTabFragment;
    /**
     * The adapter's source; every row position refers to this list.
     */
    public ArrayList<QuoteRequest> QR_Result = new ArrayList<>();
    public ArrayList<QuoteRequest> QR_Result_Orig = new ArrayList<>();
    public OrdersAdapter mOrderAdapter;
    /**
     * Holds the update dialog that is open.
     */
    ImageSelectionDialog mImageSelectionDialog;
    WebServices wsObj = new WebServices();
    Context mContext;
    APIInterface mApiInterface;

    private String mOrderStatus = "";
    /**
     * mLoading blocks a second request while one is pending; mHasMore turns false after a page
     * shorter than PAGE_SIZE.
     */
    private boolean mLoading, mHasMore = true;
    private ProgressBar mProgressBar;
    private TextView mNoOrdersTv;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the layout manager, dialogs and FileProvider.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTabFragment = this;
        if (getArguments() != null) {
            // Without the argument the status is "".
            mOrderStatus = getArguments().getString("SELECTED", "");
        }
        mOrderAdapter = new OrdersAdapter(this);
        // Retrofit requires a base URL ending in "/", hence the added slash after merchantPath.
        mApiInterface = APIClient.getClient(String.format("%s%s/", ClientConfig.REST_HOSTNAME, ClientConfig.merchantPath)).create(APIInterface.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        mProgressBar = view.findViewById(R.id.order_progress);
        mNoOrdersTv = view.findViewById(R.id.no_orders_tv);
        RecyclerView recyclerView = view.findViewById(R.id.order_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mOrderAdapter);
        // The next page loads when the list is scrolled to its end.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Only downward scrolls that reach the bottom (no further scroll down possible)
                // ask for a page; loadOrders drops repeats.
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    loadOrders();
                }
            }
        });
        // Each new view reloads from the first page.
        refreshOrder();
        return view;
    }

    /** Reloads the orders of this status from the first page. */
    public void refreshOrder() {
        // The shared offset must be reset before loading, or the first request would skip orders.
        AppProperty.currentCounter = 0;
        mHasMore = true;
        QR_Result.clear();
        QR_Result_Orig.clear();
        // Clears the old rows at once, before the reply arrives.
        mOrderAdapter.notifyDataSetChanged();
        loadOrders();
    }

    private void loadOrders() {
        if (mLoading || !mHasMore) {
            return;
        }
        // mLoading stays false here, so a later scroll tries again.
        if (!wsObj.isOnline()) {
            wsObj.displayMessage(null, MessageList.msgNoInternetConn, Toast.LENGTH_SHORT);
            return;
        }
        mLoading = true;
        mProgressBar.setVisibility(View.VISIBLE);
        // Sends the status, an empty search text, the offset and the page size; Retrofit delivers
        // the callback on the main thread.
        mApiInterface.searchVoucher(mOrderStatus, "", AppProperty.currentCounter, PAGE_SIZE).enqueue(new Callback<VoucherSearchResponse>() {
            @Override
            public void onResponse(Call<VoucherSearchResponse> call, Response<VoucherSearchResponse> response) {
                // Reset before the isAdded check so a detached fragment never stays marked as
                // loading.
                mLoading = false;
                if (!isAdded()) {
                    return;
                }
                // A missing body or data counts as an empty page, which ends paging.
                List<QuoteRequest> orders = response.body() != null && response.body().getData() != null
                        ? response.body().getData() : new ArrayList<QuoteRequest>();
                // Pages of 20 and 20 give an offset of 40; a third page of 7 gives 47 and sets
                // mHasMore false.
                AppProperty.currentCounter += orders.size();
                mHasMore = orders.size() == PAGE_SIZE;
                QR_Result_Orig.addAll(orders);
                QR_Result.addAll(orders);
                mOrderAdapter.notifyDataSetChanged();
                showLoaded();
                // OrderList's search (typed, or set by a deep link before the orders came) applies to them too
                EditText search = requireActivity().findViewById(R.id.search);
                if (search != null && search.length() > 0) {
                    // Setting the same text fires the field's text watchers again, so the search
                    // filter runs over the new orders.
                    search.setText(search.getText().toString());
                }
            }

            @Override
            public void onFailure(Call<VoucherSearchResponse> call, Throwable t) {
                mLoading = false;
                if (isAdded()) {
                    // mHasMore is left as it was, so scrolling can retry after a failure.
                    showLoaded();
                    wsObj.displayMessage(null, MessageList.msgErrorinConn, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void showLoaded() {
        mProgressBar.setVisibility(View.GONE);
        // Based on QR_Result_Orig, so a search with no matches does not show the no-orders text.
        mNoOrdersTv.setVisibility(QR_Result_Orig.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Shares the file (e.g. a downloaded order PDF) through the chooser. */
    public void shareFile(String text, String type, File file) {
        // The file must lie under a path configured for the Util.FILE_PROVIDER authority, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(mContext, Util.FILE_PROVIDER, file);
        Intent share = new Intent(Intent.ACTION_SEND)
                .setType(type)
                .putExtra(Intent.EXTRA_TEXT, text)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share"));
    }

    /** Lists the recorded states of an order, as the order history call returns them. */
    public void showOrderHistoryDialog(ArrayList<QuoteRequest> history) {
        String[] lines = new String[history.size()];
        for (int i = 0; i < history.size(); i++) {
            QuoteRequest state = history.get(i);
            // For example, "Approved  V12  ₹ 450.00", with the currency symbol and number format
            // from Util.
            lines[i] = state.getStatus() + "  " + orderNumber(state) + "  " + Util.addCurrencySymbol() + " " + Util.format(orderAmount(state));
        }
        new AlertDialog.Builder(mContext)
                .setTitle("Order History")
                .setItems(lines, null)
                .setPositiveButton("OK", null)
                .show();
    }

    /** The voucher number once the order has one, else the order number. */
    static String orderNumber(QuoteRequest order) {
        return order.getVoucherNo().isEmpty() ? order.getOrderNo() : order.getVoucherNo();
    }

    /** The order's total under its own price type. */
    static double orderAmount(QuoteRequest order) {
        // Price types 2 to 7 pick the matching total; 1 and any other value fall to getTotalAmt1.
        switch (order.getPriceType()) {
            case 2:
                return order.getTotalAmt2();
            case 3:
                return order.getTotalAmt3();
            case 4:
                return order.getTotalAmt4();
            case 5:
                return order.getTotalAmt5();
            case 6:
                return order.getTotalAmt6();
            case 7:
                return order.getTotalAmt7();
            default:
                return order.getTotalAmt1();
        }
    }

    /**
     * The order rows: number, customer, amount and status, with buttons for the order history,
     * the PDF (downloaded, then shared), the update dialog and the customer's receipts.
     */
    static class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.OrderHolder> {

        /**
         * Reads the fragment's lists and uses its network helpers and context.
         */
        final TabFragment tabFragment;

        OrdersAdapter(TabFragment tabFragment) {
            this.tabFragment = tabFragment;
        }

        @NonNull
        @Override
        public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OrderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final OrderHolder holder, int position) {
            QuoteRequest order = tabFragment.QR_Result.get(position);
            // E.g. "Order No: 15  (V12)" when a voucher number exists, else "Order No: 15".
            holder.orderNo.setText(String.format("Order No: %s", order.getOrderNo()) + (order.getVoucherNo().isEmpty() ? "" : "  (" + order.getVoucherNo() + ")"));
            // The company name is appended after " - " only when it is not empty.
            holder.customer.setText(order.getRequestorCompanyName().isEmpty() ? order.getRequestorName()
                    : order.getRequestorName() + " - " + order.getRequestorCompanyName());
            holder.amount.setText(String.format("%s %s", Util.addCurrencySymbol(), Util.format(orderAmount(order))));
            holder.status.setText(order.getStatus());
            // The position is read at click time so it follows changes since binding; a removed
            // row gives -1, which the checks below reject.
            holder.history.setOnClickListener(v -> showHistory(holder.getAdapterPosition()));
            holder.pdf.setOnClickListener(v -> downloadPdf(holder.getAdapterPosition()));
            holder.update.setOnClickListener(v -> updateOrder(holder.getAdapterPosition()));
            holder.receipt.setOnClickListener(v -> openReceipts(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return tabFragment.QR_Result.size();
        }

        /**
         * Shows the no-connection message when offline, so each action just returns.
         */
        private boolean online() {
            if (tabFragment.wsObj.isOnline()) {
                return true;
            }
            tabFragment.wsObj.displayMessage(null, MessageList.msgNoInternetConn, Toast.LENGTH_SHORT);
            return false;
        }

        private void showHistory(int position) {
            if (position >= 0 && online()) {
                // History is asked for by the voucher number when present, else the order number.
                tabFragment.mApiInterface.orderHistory(orderNumber(tabFragment.QR_Result.get(position))).enqueue(new OrderHistoryCallback(this));
            }
        }

        /** Downloads the order's PDF into Util.FILE_PATH; DownloadCompleteListener shares it. */
        private void downloadPdf(int position) {
            if (position >= 0 && online()) {
                QuoteRequest order = tabFragment.QR_Result.get(position);
                Util.showProgressDialog(tabFragment.mContext);
                // Saved as "Order_" + order number + ".pdf", while the URL identifies the order by
                // its quote id.
                new DownloadFileFromURL("Order_" + order.getOrderNo() + ".pdf", new DownloadCompleteListener(this))
                        .execute(ClientConfig.REST_HOSTNAME + ClientConfig.merchantPath + "/DownloadOrderPdf?orderId=" + order.getQuoteId());
            }
        }

        private void updateOrder(int position) {
            if (position >= 0 && online()) {
                // The listener gets the row position with the order.
                tabFragment.mImageSelectionDialog = new ImageSelectionDialog(tabFragment.mContext, tabFragment.QR_Result.get(position),
                        new OrderUpdateDialogListener(this, position));
                tabFragment.mImageSelectionDialog.show();
            }
        }

        /** Logs in to the web panel first; ReceiptOpenListener then opens the receipts. */
        private void openReceipts(int position) {
            if (position >= 0 && online()) {
                Util.showProgressDialog(tabFragment.mContext);
                // The progress dialog is shown before the login task starts.
                new WebPanelLoginValidation(new ReceiptOpenListener(this, position)).execute();
            }
        }

        static class OrderHolder extends RecyclerView.ViewHolder {
            final TextView orderNo, customer, amount, status;
            final Button history, pdf, update, receipt;

            /**
             * Views are looked up once per holder and reused on each bind.
             */
            OrderHolder(View view) {
                super(view);
                orderNo = view.findViewById(R.id.order_no_tv);
                customer = view.findViewById(R.id.order_customer_tv);
                amount = view.findViewById(R.id.order_amount_tv);
                status = view.findViewById(R.id.order_status_tv);
                history = view.findViewById(R.id.order_history_btn);
                pdf = view.findViewById(R.id.order_pdf_btn);
                update = view.findViewById(R.id.order_update_btn);
                receipt = view.findViewById(R.id.order_receipt_btn);
            }
        }
    }
}
