package com.calletro.util.ui;

import android.view.Menu;
import android.view.MenuItem;

/**
 * An options menu an activity hands its menu callbacks to.
 */
public interface MenuHandler {

	boolean onCreateOptionsMenu(Menu menu);

	boolean onPrepareOptionsMenu(Menu menu);

	boolean onOptionsItemSelected(MenuItem item);
}
