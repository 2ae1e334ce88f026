package com.dravifen.dravifen;

import com.dravifen.dravifen.utils.ConstantsManager;

/**
 * Dialog screen listing the areas of the city whose id is in the extra "CITY". A tap returns the
 * extra "PLACE" set to "id-:-name".
 */
public class PlaceDialogActivity extends CityDialogActivity {

	@Override
	protected String getTitleText() {
		return "Select Area";
	}

	@Override
	protected String getUrl() {
		return "http://directory.example/areas.php?city=" + getIntent().getStringExtra(ConstantsManager.CITY);
	}

	@Override
	protected String getResultKey() {
		return ConstantsManager.PLACE;
	}
}
