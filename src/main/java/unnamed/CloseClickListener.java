/*
 * Dismisses the preloader when its close button is clicked; the clicked view is not read.
 */
package unnamed;

import android.view.View;

import com.calletro.util.ui.ApplicationPreloader;

/**
 * The preloader's close button.
 */
public class CloseClickListener implements View.OnClickListener {

	private final ApplicationPreloader preloader;

	public CloseClickListener(ApplicationPreloader preloader) {
		this.preloader = preloader;
	}

	@Override
	public void onClick(View v) {
		// This is the same dismiss call the exposure timer's runnable makes, so closing early ends
		// the preloader the same way.
		preloader.dismiss();
	}
}
