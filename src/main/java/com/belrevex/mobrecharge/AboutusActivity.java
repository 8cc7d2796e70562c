/*
 * Shows the about-us layout and, when the user leaves by its back arrow or the system back key,
 * closes itself and opens the home screen that matches the user type stored under UT_PREFERENCE in
 * default shared preferences.
 */
package com.belrevex.mobrecharge;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

public class AboutusActivity extends Activity {

	private ImageView imageViewback;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutuspopup);
		imageViewback = (ImageView) findViewById(R.id.imageViewback);

		// The back arrow repeats the routing in onBackPressed line for line, so any change to
		// where a user type lands must be made in both places.
		imageViewback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AboutusActivity.this);
				// If no type is stored, the default "" matches no case and falls through to the
				// distributor screen.
				String utype = sharedPreferences.getString(AppUtils.UT_PREFERENCE, "");
				if (utype.toLowerCase().equalsIgnoreCase("dealer") || utype.toLowerCase().equalsIgnoreCase("user")) {
					// finish ends this screen before the next one starts, so the about-us screen
					// is not left on the back stack.
					AboutusActivity.this.finish();
					Intent intent = new Intent(AboutusActivity.this, HomeScreenActivity.class);
					AboutusActivity.this.startActivity(intent);
					// Called right after startActivity so that the backward slide animation
					// applies to this switch of screens.
					AboutusActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
				} else {
					if (utype.toLowerCase().equalsIgnoreCase("fos")) {
						AboutusActivity.this.finish();
						Intent intent = new Intent(AboutusActivity.this, FOSScreenActivity.class);
						AboutusActivity.this.startActivity(intent);
						AboutusActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
					} else {
						AboutusActivity.this.finish();
						Intent intent = new Intent(AboutusActivity.this, DistributorScreenActivity.class);
						AboutusActivity.this.startActivity(intent);
						AboutusActivity.this.overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
					}
				}
			}
		});
	}

	/**
	 * super.onBackPressed is never called, so this routing fully replaces the default back
	 * behavior.
	 */
	@Override
	public void onBackPressed() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AboutusActivity.this);
		String utype = sharedPreferences.getString(AppUtils.UT_PREFERENCE, "");
		if (utype.toLowerCase().equalsIgnoreCase("dealer") || utype.toLowerCase().equalsIgnoreCase("user")) {
			finish();
			Intent intent = new Intent(AboutusActivity.this, HomeScreenActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
		} else {
			// Only "fos", in any letter case, opens FOSScreenActivity; every other unmatched value
			// opens DistributorScreenActivity.
			if (utype.toLowerCase().equalsIgnoreCase("fos")) {
				finish();
				Intent intent = new Intent(AboutusActivity.this, FOSScreenActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
			} else {
				finish();
				Intent intent = new Intent(AboutusActivity.this, DistributorScreenActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
			}
		}
	}
}
