/*
 * Shows and drives an ongoing "new order" notification for the quote held in
 * AppProperty.selectedQuoteDetails, using broadcasts that this receiver sends back to itself. On
 * each broadcast onReceive reads a "type" and a list position: "prevdata" and "nextdata" step
 * through the quote's detail items with wraparound, while "openorder" and "orderpayment" cancel
 * the notification and launch SplashScreen with the order and client ids. The first broadcast
 * builds a summary notification, and later ones rewrite the same content view to show one item
 * with navigation buttons. Notification state lives in static fields shared by every receiver
 * instance, and the boolean constructor clears it.
 */
package com.milalor.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.bizmate.picasso.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.QuoteDetails;
import com.pellaro.digitalcatalogue.SplashScreen;
import com.pellaro.digitalcatalogue.UILApplication;

public class NewOrderBroadcastReceiver  extends BroadcastReceiver {

  /**
   * Static because a new receiver instance may handle each broadcast, so per-instance fields would
   * not carry the builder and view from one tap to the next; mContentView being null means no
   * notification has been built yet.
   */
  static NotificationCompat.Builder mBuilder;
  static RemoteViews mContentView;
  static android.app.NotificationManager mNotificationManager;
  static Notification notification;
  static Intent nextIntent;
  /**
   * Serves as the notification tag, the builder's channel id and the created channel's id;
   * together with id 1 it names the single notification that notify and cancel act on.
   */
  final String NOTI_TAG = "NEW_ORDER_RECEIVER";
  /**
   * Action of every intent the notification buttons broadcast, so they come back into onReceive.
   */
  final String BROADCAST_TAG = "NewOrderReceiverClient";
  Context context = null;

  public NewOrderBroadcastReceiver() {
    super();
  }

  /**
   * Called only for its side effect: with cancel true it removes the notification and resets all
   * static state, so the next broadcast builds a fresh summary.
   */
  public NewOrderBroadcastReceiver(boolean cancel) {
    super();
    // With no selected quote the static state is left untouched.
    if (AppProperty.selectedQuoteDetails == null) {
      return;
    }
    if (mContentView != null && mNotificationManager != null) {
      if (cancel) {
        mNotificationManager.cancel(NOTI_TAG, 1);
        mContentView = null;
        mNotificationManager = null;
        mBuilder = null;
        notification = null;
        nextIntent = null;
      }
    }
  }

  @Override public void onReceive(Context ctx, Intent intent) {
    this.context = ctx;
    String type = null;
    if (intent.hasExtra("type")) {
      type = intent.getExtras().getString("type");
    }
    int currentArrayPos = 0;
    if (intent.hasExtra("currentArrayPos")) {
      currentArrayPos = intent.getIntExtra("currentArrayPos", 0);
    }

    int newPos = 0;
    // A missing type becomes "viewuser", which no case matches, so newPos stays 0 and
    // currentArrayPos is ignored.
    if (type == null) {
      type = "viewuser";
    }
    switch (type) {
      // Steps from the position the tapped button carried, which is the item shown when that
      // button was set.
      case "prevdata":
        newPos = currentArrayPos - 1;
        break;
      case "nextdata":
        newPos = currentArrayPos + 1;
        break;
      // Acts only while the notification exists; otherwise the tap returns without opening
      // anything.
      case "openorder":
        Toast.makeText(ctx, "Opening Order", Toast.LENGTH_LONG).show();
        if (mContentView != null && mNotificationManager != null) {
          mNotificationManager.cancel(NOTI_TAG, 1);
          mContentView = null;
          mNotificationManager = null;
          mBuilder = null;
          notification = null;
        } else {
          return;
        }

        nextIntent = new Intent();
        nextIntent.setClassName(UILApplication.getAppContext().getPackageName(),
            SplashScreen.class.getName());
        nextIntent.putExtra("type", type);
        nextIntent.putExtra("orderid", AppProperty.selectedQuoteDetails.getQuoteId());
        nextIntent.putExtra("userId",
            AppProperty.selectedQuoteDetails.getRegisteredClientId());
        // NEW_TASK is required because the activity is started from a receiver context, not from
        // an activity.
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(nextIntent);
        return;
      // Same steps as "openorder"; only the "type" extra passed on to SplashScreen differs.
      case "orderpayment":
        Toast.makeText(ctx, "Opening Order", Toast.LENGTH_LONG).show();
        if (mContentView != null && mNotificationManager != null) {
          mNotificationManager.cancel(NOTI_TAG, 1);
          mContentView = null;
          mNotificationManager = null;
          mBuilder = null;
          notification = null;
        } else {
          return;
        }
        nextIntent = new Intent();
        nextIntent.setClassName(UILApplication.getAppContext().getPackageName(),
            SplashScreen.class.getName());
        nextIntent.putExtra("type", type);
        nextIntent.putExtra("orderid", AppProperty.selectedQuoteDetails.getQuoteId());
        nextIntent.putExtra("userId",
            AppProperty.selectedQuoteDetails.getRegisteredClientId());
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(nextIntent);
        return;
    }
    // Wraps around the detail list: with 3 items, "prevdata" at 0 gives -1 and becomes 2, and
    // "nextdata" at 2 gives 3 and becomes 0.
    if (newPos < 0) {
      newPos = AppProperty.selectedQuoteDetails.getQuoteDetails().size() - 1;
    } else if (newPos >= AppProperty.selectedQuoteDetails.getQuoteDetails().size()) {
      newPos = 0;
    }
    QuoteDetails quoteDetail =
        AppProperty.selectedQuoteDetails.getQuoteDetails().get(newPos);

    // Every button intent carries newPos, so the next tap moves relative to the item this call
    // displays.
    final Intent prevIntent = new Intent(BROADCAST_TAG);
    prevIntent.putExtra("type", "prevdata");
    // Addressed to this app: from Android 8 a manifest receiver gets no implicit broadcast
    prevIntent.setPackage(ctx.getPackageName());
    prevIntent.putExtra("currentArrayPos", newPos);
    prevIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    PendingIntent pPrevIntent = PendingIntent.getBroadcast(ctx, 0, prevIntent,
        PendingIntent.FLAG_UPDATE_CURRENT);

    final Intent nextDataIntent = new Intent(BROADCAST_TAG);
    nextDataIntent.putExtra("type", "nextdata");
    nextDataIntent.setPackage(ctx.getPackageName());
    nextDataIntent.putExtra("currentArrayPos", newPos);
    nextDataIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    PendingIntent pNextDataIntent = PendingIntent.getBroadcast(ctx, 1, nextDataIntent,
        PendingIntent.FLAG_UPDATE_CURRENT);

    final Intent openOrderIntent = new Intent(BROADCAST_TAG);
    openOrderIntent.putExtra("type", "openorder");
    openOrderIntent.setPackage(ctx.getPackageName());
    openOrderIntent.putExtra("currentArrayPos", newPos);
    openOrderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    PendingIntent pOpenOrderIntent = PendingIntent.getBroadcast(ctx, 2, openOrderIntent,
        PendingIntent.FLAG_UPDATE_CURRENT);

    final Intent orderPaymentIntent = new Intent(BROADCAST_TAG);
    orderPaymentIntent.putExtra("type", "orderpayment");
    orderPaymentIntent.setPackage(ctx.getPackageName());
    orderPaymentIntent.putExtra("currentArrayPos", newPos);
    orderPaymentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    PendingIntent pOrderPaymentIntent = PendingIntent.getBroadcast(ctx, 3, orderPaymentIntent,
        PendingIntent.FLAG_UPDATE_CURRENT);

    // The quote's price type chooses which of seven price and total columns to show: type 3 uses
    // getPrice3 and getTotalAmt3, while 1, 0 or any value above 7 fall back to column 1.
    double price = quoteDetail.getPrice1();
    double totAmt = AppProperty.selectedQuoteDetails.getTotalAmt1();
    if (AppProperty.selectedQuoteDetails.getPriceType() > 1) {
      switch (AppProperty.selectedQuoteDetails.getPriceType()) {
        case 2:
          price = quoteDetail.getPrice2();
          totAmt = AppProperty.selectedQuoteDetails.getTotalAmt2();
          break;
        case 3:
          price = quoteDetail.getPrice3();
          totAmt = AppProperty.selectedQuoteDetails.getTotalAmt3();
          break;
        case 4:
          price = quoteDetail.getPrice4();
          totAmt = AppProperty.selectedQuoteDetails.getTotalAmt4();
          break;
        case 5:
          price = quoteDetail.getPrice5();
          totAmt = AppProperty.selectedQuoteDetails.getTotalAmt5();
          break;
        case 6:
          price = quoteDetail.getPrice6();
          totAmt = AppProperty.selectedQuoteDetails.getTotalAmt6();
          break;
        case 7:
          price = quoteDetail.getPrice7();
          totAmt = AppProperty.selectedQuoteDetails.getTotalAmt7();
          break;
        default:
          price = quoteDetail.getPrice1();
          totAmt = AppProperty.selectedQuoteDetails.getTotalAmt1();
          break;
      }
    }

    Bitmap image = null;
    try {
      // The load blocks until the bitmap is ready; any exception leaves image null.
      image = ImageLoader.getInstance().loadImageSync(quoteDetail.getProductImage());
    } catch (Exception e) {

    }
    // Build the notification the first time, afterwards update the existing content view
    if (mContentView == null) {
      // First pass: a summary of requestor, total amount and total quantity, with only the
      // viewUser button visible.
      mBuilder = new NotificationCompat.Builder(ctx, NOTI_TAG)
          .setSmallIcon(com.bizmate.picasso.R.drawable.c_appicon);

      mContentView = new RemoteViews(ctx.getPackageName(),
          com.bizmate.picasso.R.layout.sample_notification_new_order);

      try {
        // If setting the bitmap throws, the app icon is shown in its place.
        mContentView.setImageViewBitmap(R.id.image, image);
      } catch (Exception e) {
        mContentView.setImageViewResource(R.id.image,
            com.bizmate.picasso.R.drawable.c_appicon);
      }

      mContentView.setTextViewText(R.id.title, "New Order Received");

      StringBuilder sb = new StringBuilder();
      sb.append(
          "Name: " + AppProperty.selectedQuoteDetails.getRequestorName() + " - " + AppProperty
              .selectedQuoteDetails.getRequestorCompanyName() + "\n");
      sb.append("Total Amt: " + totAmt + "\n");
      sb.append("Total Qty: " + AppProperty.selectedQuoteDetails.getTotalQty() + "\n");

      mContentView.setTextViewText(R.id.text, sb.toString());
      mBuilder.setCustomContentView(mContentView);
      // The same RemoteViews serves both the collapsed and the expanded layout, so later edits to
      // mContentView change both.
      mBuilder.setCustomBigContentView(mContentView);

      mContentView.setOnClickPendingIntent(com.bizmate.picasso.R.id.approveUser, pPrevIntent);
      mContentView.setOnClickPendingIntent(com.bizmate.picasso.R.id.rejectUser, pNextDataIntent);
      mContentView.setOnClickPendingIntent(com.bizmate.picasso.R.id.openOrder, pOpenOrderIntent);
      // viewUser sends "prevdata" with the position shown here, normally 0, so the first tap wraps
      // to the last item of the list.
      mContentView.setOnClickPendingIntent(com.bizmate.picasso.R.id.viewUser, pPrevIntent);

      mContentView.setViewVisibility(com.bizmate.picasso.R.id.approveUser, View.GONE);
      mContentView.setViewVisibility(com.bizmate.picasso.R.id.rejectUser, View.GONE);
      mContentView.setViewVisibility(com.bizmate.picasso.R.id.openOrder, View.GONE);
      mContentView.setViewVisibility(com.bizmate.picasso.R.id.viewUser, View.VISIBLE);

      // Built once and kept in a static field.
      notification = mBuilder.build();

      // The manager is fetched only on this first pass and kept; later passes and the cancel paths
      // reuse it.
      mNotificationManager = (android.app.NotificationManager) ctx.getSystemService(
          Context.NOTIFICATION_SERVICE);
      // From Android 8 a notification is shown only in a channel
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        mNotificationManager.createNotificationChannel(new android.app.NotificationChannel(NOTI_TAG,
            "New orders", android.app.NotificationManager.IMPORTANCE_DEFAULT));
      }
      // Posting under tag NOTI_TAG and id 1 lets later posts with the same pair replace this
      // notification instead of adding another.
      mNotificationManager.notify(NOTI_TAG, 1, notification);
    } else {
      // Later passes edit the stored content view in place; the builder still holds this same
      // RemoteViews object.
      try {
        mContentView.setImageViewBitmap(R.id.image, image);
      } catch (Exception e) {
        mContentView.setImageViewResource(R.id.image,
            com.bizmate.picasso.R.drawable.c_appicon);
      }

      // Per-item view: the title shows the PO number, and the body shows the item's product, the
      // price from the chosen column and the quantity.
      mContentView.setTextViewText(R.id.title,
          "Order ID:" + AppProperty.selectedQuoteDetails.getPoNumber());

      StringBuilder sb = new StringBuilder();
      sb.append("Product: " + quoteDetail.getProductName() + "\n");
      sb.append("Price: " + price + "\n");
      sb.append("Qty: " + quoteDetail.getQuantity() + "\n");

      mContentView.setTextViewText(R.id.text, sb.toString());

      mContentView.setOnClickPendingIntent(com.bizmate.picasso.R.id.approveUser, pPrevIntent);
      mContentView.setOnClickPendingIntent(com.bizmate.picasso.R.id.rejectUser, pNextDataIntent);
      mContentView.setOnClickPendingIntent(com.bizmate.picasso.R.id.openOrder, pOpenOrderIntent);
      // The payment button is wired only in this per-item view; the summary never sets it.
      mContentView.setOnClickPendingIntent(com.bizmate.picasso.R.id.payment, pOrderPaymentIntent);

      mContentView.setViewVisibility(com.bizmate.picasso.R.id.approveUser, View.VISIBLE);
      mContentView.setViewVisibility(com.bizmate.picasso.R.id.rejectUser, View.VISIBLE);
      mContentView.setViewVisibility(com.bizmate.picasso.R.id.openOrder, View.VISIBLE);
      // Payment appears only when the quote status equals "Pending" ignoring case and the app
      // feature flag is on.
      if (AppProperty.selectedQuoteDetails.getStatus().equalsIgnoreCase("Pending")
          && UILApplication.getAppFeatures().isShow_pay_button_in_orders()) {
        mContentView.setViewVisibility(com.bizmate.picasso.R.id.payment, View.VISIBLE);
      } else {
        mContentView.setViewVisibility(com.bizmate.picasso.R.id.payment, View.GONE);
      }
      // The summary's viewUser button is hidden once item navigation takes over.
      mContentView.setViewVisibility(com.bizmate.picasso.R.id.viewUser, View.GONE);

      // Below Honeycomb the stored Notification is reposted; from Honeycomb on, a fresh build from
      // the builder carries the edited content view, and the same tag and id replace the shown
      // notification.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        mNotificationManager.notify(NOTI_TAG, 1, notification);
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        mNotificationManager.notify(NOTI_TAG, 1, mBuilder.build());
      }
    }
  }
}
