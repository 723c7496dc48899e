/*
 * Shows and updates one custom-layout notification, posted under tag NEW_RECEIVER with id 1, and
 * handles taps on its two clickable views. The intent's "type" extra picks the path. "link" and
 * "product" cancel any recorded notification, clear the shared state and then fall through to
 * rebuild it. Any type matching no case goes straight to building or updating. "openlink" and
 * "viewProduct" start an activity and return without posting anything. The views, builder, manager
 * and notification live in static fields, so every instance sees what an earlier broadcast posted.
 */
package com.milalor.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bizmate.picasso.R;
import com.pellaro.digitalcatalogue.SplashScreen;
import com.pellaro.digitalcatalogue.UILApplication;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
	/**
	 * NOTI_TAG is both the notification tag and, on Android 8 and later, the channel id; with id 1
	 * it names the single notification that every cancel and notify here targets. BROADCAST_TAG is
	 * the action of the click intents.
	 */
	final String NOTI_TAG = "NEW_RECEIVER", BROADCAST_TAG = "NotificationBroadcastReceiverAction";
	Context context = null;
	/**
	 * These fields are static so the posted notification's views and manager outlive the instance
	 * that posted them. A non-null mContentView is what makes onReceive update in place instead of
	 * building anew.
	 */
	static RemoteViews mContentView = null;
	static android.app.NotificationManager mNotificationManager = null;
	static NotificationCompat.Builder mBuilder = null;
	static Notification notification = null;
	static Intent nextIntent = null;

	/**
	 * Creating an instance while a notification is recorded cancels that notification and clears
	 * all shared state. The next onReceive on this instance therefore builds fresh views rather
	 * than updating the old ones.
	 */
	public NotificationBroadcastReceiver() {
		if(mContentView != null && mNotificationManager != null) {
			mNotificationManager.cancel(NOTI_TAG, 1);
			mContentView = null;
			mNotificationManager = null;
			mBuilder = null;
			notification = null;
			nextIntent = null;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		String notiType = "", link = null;
		int pid = 0, cid = 0;
		String title = "", message = "";

		// Each extra falls back to its default when absent: type "" (which matches no case and
		// goes straight to building), link null, pid and cid 0, title and message "". A pid of 0
		// later keeps the view_product view hidden.
		notiType = intent.hasExtra("type") ? intent.getExtras().getString("type") : notiType;
		link = intent.hasExtra("link") ? intent.getExtras().getString("link") : link;
		pid = intent.hasExtra("pid") ? intent.getExtras().getInt("pid") : pid;
		cid = intent.hasExtra("cid") ? intent.getExtras().getInt("cid") : cid;
		title = intent.hasExtra("title") ? intent.getExtras().getString("title") : title;
		message = intent.hasExtra("message") ? intent.getExtras().getString("message") : message;

		// "link" and "product" (re)build the notification; "openlink" and "viewProduct" are its button actions
		switch(notiType) {
			case "link":
				// This only runs when a notification is recorded: it cancels the notification,
				// clears the state and tries to open the link. The cleared mContentView then sends
				// the code after the switch down the build-new branch. Any exception from parsing
				// or starting is dropped, and the notification is still rebuilt.
				if(mContentView != null && mNotificationManager != null) {
					mNotificationManager.cancel(NOTI_TAG, 1);
					mContentView = null;
					mNotificationManager = null;
					mBuilder = null;
					notification = null;
					nextIntent  = new Intent();
					try {
						nextIntent.setAction(Intent.ACTION_VIEW);
						Uri data = Uri.parse(link);
						nextIntent.setData(data);
						nextIntent.putExtra("type", "openlink");
						nextIntent.putExtra("link", link);
						nextIntent.putExtra("title", title);
						nextIntent.putExtra("message", message);
						context.startActivity(nextIntent);
					}catch(Exception e) {}
				}
				break;
			// Handles a tap on the open view: opens the link and returns, leaving the notification
			// and shared state untouched.
			case "openlink":
				nextIntent = new Intent();
				try {
					nextIntent.setAction(Intent.ACTION_VIEW);
					Uri data = Uri.parse(link);
					nextIntent.setData(data);
					// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's
					// context; CLEAR_TASK empties that task first. A failure is only printed.
					nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					nextIntent.putExtra("link", link);
					nextIntent.putExtra("title", title);
					nextIntent.putExtra("message", message);
					context.startActivity(nextIntent);
				}catch(Exception e) {e.printStackTrace();}
				return;
			case "product":
				// Like "link", this clears a recorded notification, but it only prepares a
				// SplashScreen intent in nextIntent without starting it. The code after the switch
				// then posts a new notification.
				if(mContentView != null && mNotificationManager != null) {
					mNotificationManager.cancel(NOTI_TAG, 1);
					mContentView = null;
					mNotificationManager = null;
					mBuilder = null;
					notification = null;
					nextIntent = new Intent();
					nextIntent.setClassName(UILApplication.getAppContext().getPackageName(), SplashScreen.class.getName());
					nextIntent.putExtra("type", "viewProduct");
					nextIntent.putExtra("pid", pid);
					nextIntent.putExtra("cid", cid);
					nextIntent.putExtra("title", title);
					nextIntent.putExtra("message", message);
				}
				break;
			case "viewProduct":
				// Handles a tap on the view_product view. It cancels the notification if a manager
				// is recorded and always clears the state. It then opens SplashScreen with type
				// "product" and the same pid, cid, title and message, and returns without posting.
				if(mNotificationManager != null) {
					mNotificationManager.cancel(NOTI_TAG, 1);
				}
				mContentView = null;
				mNotificationManager = null;
				mBuilder = null;
				notification = null;
				nextIntent = new Intent(context, SplashScreen.class);
				nextIntent.putExtra("type", "product");
				nextIntent.putExtra("pid", pid);
				nextIntent.putExtra("cid", cid);
				nextIntent.putExtra("title", title);
				nextIntent.putExtra("message", message);
				nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(nextIntent);
				return;
		}

		// The click intents are broadcasts restricted by setPackage to this app. Both share one
		// action, and Android ignores extras when matching PendingIntents. The distinct request
		// codes 1 and 2 keep them apart; with a single code, FLAG_UPDATE_CURRENT would give both
		// views the extras of the last intent created.
		Intent openLink = new Intent(BROADCAST_TAG);
		openLink.setPackage(context.getPackageName());
		openLink.putExtra("type", "openlink");
		openLink.putExtra("link", link);
		openLink.putExtra("title", title);
		openLink.putExtra("message", message);
		openLink.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent openLinkPending = PendingIntent.getBroadcast(context, 1, openLink, PendingIntent.FLAG_UPDATE_CURRENT);

		Intent viewProduct = new Intent(BROADCAST_TAG);
		viewProduct.setPackage(context.getPackageName());
		viewProduct.putExtra("type", "viewProduct");
		viewProduct.putExtra("pid", pid);
		viewProduct.putExtra("cid", cid);
		viewProduct.putExtra("title", title);
		viewProduct.putExtra("message", message);
		openLink.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent viewProductPending = PendingIntent.getBroadcast(context, 2, viewProduct, PendingIntent.FLAG_UPDATE_CURRENT);

		// This is the update path. Views built earlier are still recorded, so they get the new
		// texts, click targets and visibility, and the notification is re-posted under the same
		// tag and id, replacing the one shown.
		if(mContentView != null) {
			mContentView.setImageViewResource(R.id.image, com.bizmate.picasso.R.drawable.c_alert_notify);
			mContentView.setTextViewText(R.id.title, title);
			mContentView.setTextViewText(R.id.text, message);
			mContentView.setOnClickPendingIntent(com.bizmate.picasso.R.id.open, openLinkPending);
			mContentView.setOnClickPendingIntent(com.bizmate.picasso.R.id.view_product, viewProductPending);
			// Both views start hidden. open is shown for type "link" or "openlink" in any letter
			// case, and view_product for any non-zero pid. For example, type "product" with pid 42
			// shows only view_product, and type "link" with pid 0 shows only open.
			mContentView.setViewVisibility(com.bizmate.picasso.R.id.view_product, View.GONE);
			mContentView.setViewVisibility(com.bizmate.picasso.R.id.open, View.GONE);
			if(notiType.equalsIgnoreCase("link")||notiType.equalsIgnoreCase("openlink")) {
				mContentView.setViewVisibility(com.bizmate.picasso.R.id.open, View.VISIBLE);
			}
			if(pid != 0) {
				mContentView.setViewVisibility(com.bizmate.picasso.R.id.view_product, View.VISIBLE);
			}
			// Below API 11 the stored Notification object is posted again; from API 11 on, a new
			// Notification is built from the kept builder.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				mNotificationManager.notify(NOTI_TAG, 1, notification);
			}else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				mNotificationManager.notify(NOTI_TAG, 1, mBuilder.build());
			}
		} else {
			// This is the build path, taken when nothing is recorded. It creates a builder on
			// channel NOTI_TAG and one RemoteViews used for both the collapsed and expanded
			// content, with the same click and visibility setup as the update path.
			mBuilder = new NotificationCompat.Builder(context, NOTI_TAG).
					setSmallIcon(com.bizmate.picasso.R.drawable.c_alert_notify);

			mContentView = new RemoteViews(context.getPackageName(), com.bizmate.picasso.R.layout.item_common_notification);
			mContentView.setImageViewResource(R.id.image, com.bizmate.picasso.R.drawable.c_alert_notify);
			mContentView.setTextViewText(R.id.title, title);
			mContentView.setTextViewText(R.id.text, message);

			mBuilder.setCustomContentView(mContentView);
			mBuilder.setCustomBigContentView(mContentView);

			mContentView.setOnClickPendingIntent(com.bizmate.picasso.R.id.open, openLinkPending);
			mContentView.setViewVisibility(com.bizmate.picasso.R.id.open, View.GONE);
			mContentView.setOnClickPendingIntent(com.bizmate.picasso.R.id.view_product, viewProductPending);
			mContentView.setViewVisibility(com.bizmate.picasso.R.id.view_product, View.GONE);
			if(notiType.equalsIgnoreCase("link")||notiType.equalsIgnoreCase("openlink")) {
				mContentView.setViewVisibility(com.bizmate.picasso.R.id.open, View.VISIBLE);
			}
			if(pid != 0) {
				mContentView.setViewVisibility(com.bizmate.picasso.R.id.view_product, View.VISIBLE);
			}

			// The notification and manager are stored in the statics so later broadcasts can
			// update or cancel this notification.
			notification = mBuilder.build();
			mNotificationManager =
					(android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// From Android 8 a notification is shown only in a channel
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// The channel must exist before notify is called on Android 8 and later. Creating
				// it again with the same id does not add a second channel.
				mNotificationManager.createNotificationChannel(new android.app.NotificationChannel(NOTI_TAG,
						"Messages", android.app.NotificationManager.IMPORTANCE_DEFAULT));
			}
			mNotificationManager.notify(NOTI_TAG, 1, notification);
		}
	}
}
