/*
 * Shows the bank details layout; its back arrow and the system back key both close it and return
 * to a home screen picked from the user type saved under UT_PREFERENCE.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

public class BankActivity extends Activity {

	private ImageView imageViewback;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bankpopup);
		imageViewback = (ImageView) findViewById(R.id.imageViewback);

		// The arrow handler duplicates onBackPressed step for step, so routing changes have to be
		// applied to both handlers.
		imageViewback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BankActivity.this);
				// A missing type comes back as "", which matches neither branch and ends on
				// DistributorScreenActivity.
				String utype = sharedPreferences.getString(AppUtils.UT_PREFERENCE, "");
				if (utype.toLowerCase().equalsIgnoreCase("dealer") || utype.toLowerCase().equalsIgnoreCase("user")) {
					// Finishing first keeps the bank screen off the back stack once the home
					// screen opens.
					BankActivity.this.finish();
					Intent intent = new Intent(BankActivity.this, HomeScreenActivity.class);
					BankActivity.this.startActivity(intent);
					// The transition must follow startActivity directly for the backward slide to
					// animate this switch.
					BankActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else {
					if (utype.toLowerCase().equalsIgnoreCase("fos")) {
						BankActivity.this.finish();
						Intent intent = new Intent(BankActivity.this, FOSScreenActivity.class);
						BankActivity.this.startActivity(intent);
						BankActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
					} else {
						BankActivity.this.finish();
						Intent intent = new Intent(BankActivity.this, DistributorScreenActivity.class);
						BankActivity.this.startActivity(intent);
						BankActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
					}
				}
			}
		});
	}

	/**
	 * The default back behavior is never invoked, because super.onBackPressed is not called.
	 */
	@Override
	public void onBackPressed() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BankActivity.this);
		String utype = sharedPreferences.getString(AppUtils.UT_PREFERENCE, "");
		// "dealer" and "user" share HomeScreenActivity; the comparison ignores letter case.
		if (utype.toLowerCase().equalsIgnoreCase("dealer") || utype.toLowerCase().equalsIgnoreCase("user")) {
			finish();
			Intent intent = new Intent(BankActivity.this, HomeScreenActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		} else {
			// "fos" goes to FOSScreenActivity, and any other value goes to the distributor screen.
			if (utype.toLowerCase().equalsIgnoreCase("fos")) {
				finish();
				Intent intent = new Intent(BankActivity.this, FOSScreenActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
			} else {
				finish();
				Intent intent = new Intent(BankActivity.this, DistributorScreenActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
			}
		}
	}
}
