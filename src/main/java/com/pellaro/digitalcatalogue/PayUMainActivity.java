/*
 * Opens the PayU payment page in a WebView by posting a form built from the static
 * quoteRequestClient and the "AMOUNT" extra. It closes when a page finishes loading at the success
 * or failure URL and reports the result through UserDetailsFragment's static methods. The caller
 * must set quoteRequestClient before starting the activity. setData turns it into form fields, and
 * getPostString signs those fields with a SHA-512 hash over key, values and salt.
 */
package com.pellaro.digitalcatalogue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.QuoteRequestClient;
import com.pellaro.digitalcatalogue.fragment.UserDetailsFragment;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PayUMainActivity extends Activity {

	public static QuoteRequestClient quoteRequestClient;
	private static final String key = ClientConfig.payUKey;
	/**
	 * The salt only goes into the hash and is never posted as a field.
	 */
	private static final String salt = ClientConfig.payUSalt;
	/**
	 * These defaults are overwritten by setData before anything is posted.
	 */
	private String txnid = "0", amount = "200", firstname = "0", email = "0",
			productInfo = "0", phone = "";
	private static final String paymentUrl = "https://secure.payu.in/_payment";
	/**
	 * onPageFinished compares loaded URLs to these strings exactly, and the same strings are
	 * posted as surl and furl.
	 */
	private String payuSuccessUrl = ClientConfig.APP_HOSTNAME+ClientConfig.merchantPath+"/PayUResponse";
	private String payuFailureUrl = ClientConfig.APP_HOSTNAME+ClientConfig.merchantPath+"/PayUFailureResponse";

	/**
	 * Produces lowercase hex with two characters per byte. Masking with 0xFF undoes sign
	 * extension, so byte -1 gives "ff", and byte 10 gives "a", which is padded to "0a". A 64-byte
	 * SHA-512 digest becomes 128 characters.
	 */
	private static String bytesToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte aByte : bytes) {
			String hex = Integer.toHexString(0xFF & aByte);
			if (hex.length() == 1) {
				sb.append('0');
			}
			sb.append(hex);
		}
		return sb.toString();
	}

	public void setData(QuoteRequestClient quoteRequestClient, String amount){

		Gson gson = new Gson();
		String quoteRequestClientJson = gson.toJson(quoteRequestClient);

		// nanoTime makes each call's id differ: "DCPAY-", then the merchant path, then the
		// nanosecond count.
		txnid = "DCPAY-"+ClientConfig.merchantPath+System.nanoTime();

		this.amount = amount;
		firstname = quoteRequestClient.getRequestorName();
		email = quoteRequestClient.getRequestorEmail();

		byte[] data = quoteRequestClientJson.getBytes();
		// The whole client object, as JSON, is sent in productinfo. NO_WRAP keeps the Base64 on
		// one line with no breaks.
		productInfo = Base64.encodeToString(data, Base64.NO_WRAP);

		phone = quoteRequestClient.getRequestorPhone();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_u_activity_main);

		// Without a client set, the activity closes before posting anything.
		if (quoteRequestClient == null){
			finish();
			return;
		}

		Intent intent = getIntent();
		// When the extra is missing, "0" is posted as the amount.
		String orderAmount = "0";
		if (intent.hasExtra("AMOUNT")){
			orderAmount = intent.getStringExtra("AMOUNT");
		}

		setData(quoteRequestClient, orderAmount);

		WebView mPaymentWebView = findViewById(R.id.webviewPayment);
		mPaymentWebView.getSettings().setJavaScriptEnabled(true);
		mPaymentWebView.getSettings().setDomStorageEnabled(true);
		mPaymentWebView.getSettings().setLoadWithOverviewMode(true);
		mPaymentWebView.getSettings().setUseWideViewPort(true);

		try {
			mPaymentWebView.postUrl(paymentUrl,
					getPostString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		mPaymentWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// On a match the activity finishes first, then runs the static success or failure
				// callback.
				if (url.equals(payuSuccessUrl)) {
					finish();
					UserDetailsFragment.afterPaymentSuccess();
				}
				else if (url.equals(payuFailureUrl)) {
					finish();
					UserDetailsFragment.showPaymentFailureMessage();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Every navigation stays inside this WebView, so the gateway's redirect to surl or
				// furl reaches onPageFinished here.
				view.loadUrl(url);

				return true;
			}

			public void onReceivedSslError(WebView view) {
			}
		});

	}

	/**
	 * Construct the POST request string for PayU, including the SHA-512 hash.
	 *
	 * Parameters posted: key, txnid, amount, productinfo, firstname, email,
	 * phone, surl, furl, hash, service_provider; the values are URL-encoded, the
	 * hash is over the values as they are.
	 *
	 * @return string the request string to be posted to PayU server
	 */

	private String getPostString() {

		StringBuilder sb = new StringBuilder();
		sb.append("key=");
		sb.append(Uri.encode(key));
		sb.append("&");
		sb.append("txnid=");
		sb.append(Uri.encode(txnid));
		sb.append("&");
		sb.append("amount=");
		sb.append(Uri.encode(amount));
		sb.append("&");
		sb.append("productinfo=");
		sb.append(Uri.encode(productInfo));
		sb.append("&");
		sb.append("firstname=");
		sb.append(Uri.encode(firstname));
		sb.append("&");
		sb.append("email=");
		sb.append(Uri.encode(email));
		sb.append("&");
		sb.append("phone=");
		sb.append(Uri.encode(phone));
		sb.append("&");
		sb.append("surl=");
		sb.append(Uri.encode(payuSuccessUrl));
		sb.append("&");
		sb.append("furl=");
		sb.append(Uri.encode(payuFailureUrl));
		sb.append("&");

		StringBuilder sb1 = new StringBuilder();
		try {
			// The run of separators after email leaves the fields between email and salt empty. If
			// SHA-512 is unavailable, no hash field is added and the form is posted without it.
			MessageDigest messageDigest = MessageDigest.getInstance("SHA-512");
			sb1.append(key).append("|").append(txnid).append("|")
					.append(amount).append("|").append(productInfo).append("|")
					.append(firstname).append("|").append(email)
					.append("|||||||||||").append(salt);

			String hash_string = sb1.toString();
			byte[] digest = messageDigest
					.digest((hash_string).getBytes());

			String hash = bytesToHexString(digest);

			sb.append("hash=");
			sb.append(hash);
			sb.append("&");

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		// This is the last field, so it takes no trailing "&".
		sb.append("service_provider=");
		sb.append("payu_paisa");

		return sb.toString();
	}
}
