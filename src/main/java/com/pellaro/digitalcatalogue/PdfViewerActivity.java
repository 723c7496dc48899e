/*
 * Shows a PDF kept encrypted in the app's encrypted folder. init derives the "en"-prefixed source
 * name and the "de"-prefixed output name from the "path" extra, calls CryptoUtils.decrypt, and
 * loads the output file into PDFView when it exists. onStop deletes that file. A floating button
 * toggles the toolbar, and the description menu item shows the "description" extra in a
 * DescriptionDialog.
 */
package com.pellaro.digitalcatalogue;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.digitalcatalogue.dialog.DescriptionDialog;
import com.milalor.util.CryptoUtils;
import com.milalor.util.Util;

import java.io.File;
import java.io.IOException;

public class PdfViewerActivity extends AppCompatActivity  {

	private File decryptedFile;
	/**
	 * True while the toolbar is hidden; the button icon follows it.
	 */
	private boolean mIsToolBarHide = false;
	private String description;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdf_viewer);
		init();
	}
	private void init() {
		String path = getIntent().getStringExtra("path");
		String title = getIntent().getStringExtra("title");

		if (getIntent().hasExtra("description")){
			description = getIntent().getStringExtra("description");
		}else {
			description = "";
		}

		Util.logError("FILE PATH", path);
		final FloatingActionButton back_button = findViewById(R.id.back_button);
		final Toolbar toolbar = findViewById(R.id.toolbar);

		//Set toolbar on active support Action Bar
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			// A missing or empty title shows "PdfViewer".
			getSupportActionBar().setTitle((TextUtils.isEmpty(title))? "PdfViewer" : title);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}


		back_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (mIsToolBarHide) {
					//Show
					toolbar.setVisibility(View.VISIBLE);
					back_button.setImageResource(R.drawable.ic_hide_toolbar);
					mIsToolBarHide = false;
				} else {
					toolbar.setVisibility(View.GONE);
					back_button.setImageResource(R.drawable.ic_show_toolbar);
					mIsToolBarHide = true;
				}

			}
		});


		if (!AppProperty.screenShotAllowed) {
			try {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
						WindowManager.LayoutParams.FLAG_SECURE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		PDFView pdfView = findViewById(R.id.pdf_viewer);

		// The "en" prefix is added only when missing: "file.pdf" and "enfile.pdf" both give
		// "enfile.pdf".
		File encFile = new File(Util.FILE_PATH_ENCRYPT, (path.startsWith("en"))? path : "en" + path);

		try {
			CryptoUtils.decrypt(encFile);
			// create decrypted file
			decryptedFile = new File(Util.FILE_PATH_ENCRYPT, "de" + path.replaceFirst("en", ""));
			if (!decryptedFile.exists()) {
				try {
					decryptedFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}

		// load the decrypted file only if it exists
		if (decryptedFile != null && decryptedFile.exists()) {
			pdfView.fromFile(decryptedFile).enableSwipe(true)
					.swipeHorizontal(false)
					.enableDoubletap(true)
					.defaultPage(0)
					.enableAnnotationRendering(false)
					.password(null)
					.scrollHandle(null)
					.enableAntialiasing(true)
					.spacing(0)
					.onRender(nbPages -> pdfView.fitToWidth(pdfView.getCurrentPage())) // called after document is rendered for the first time
					.load();
		}

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu_description, menu);

		// && binds tighter than ||. The item is hidden when the description is non-null and empty,
		// or whenever the merchant path differs from that one value.
		if (description != null && description.isEmpty() || !ClientConfig.merchantPath.equalsIgnoreCase("FRIENDS")){
			menu.findItem(R.id.item_description).setVisible(false);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;

			case R.id.item_description:
				// An empty description shows a short toast instead of the dialog.
				if (!TextUtils.isEmpty(description)){
					DescriptionDialog descriptionDialog = new DescriptionDialog(PdfViewerActivity.this, description, new DescriptionDialog.dialogOnClickListener() {
						@Override
						public void onClickBack() {

						}

						@Override
						public void onSearch(String query, TextView qrv_alert_msg) {

						}

						@Override
						public void onClickClear() {

						}
					});
					descriptionDialog.show();
				}else {
					WebServices wsObj = new WebServices();
					wsObj.displayMessage(null, "No description available", Toast.LENGTH_SHORT);
				}

				break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {

		try {

			// The decrypted file is removed each time the activity stops, so it exists on disk
			// only while the viewer is in use.
			if (decryptedFile != null && decryptedFile.exists()){
				decryptedFile.delete();
			}

		}catch (Exception e){
			e.printStackTrace();
		}
		super.onStop();
	}

}
