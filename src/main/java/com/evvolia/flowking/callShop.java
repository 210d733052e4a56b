package com.evvolia.flowking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents that open a page of the Play Store.
 */
public class callShop
{
	static final String MARKET_DETAILS = "market://details?id=";

	/** This app's own page. */
	public static Intent shopHomepageGoogle(Context context)
	{
		return shopProductGoogle(context.getPackageName());
	}

	/** The page of product pid. */
	public static Intent shopProductGoogle(String pid)
	{
		// The market scheme opens the store's details page; pid is put into the query as given,
		// without encoding.
		return new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_DETAILS + pid));
	}
}
