package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.calletro.loader.image.TwoRowImageAdapter;

/**
 * A touch on a cell records its row (0 top, 1 bottom) as the adapter's item id, which the gallery
 * reads on the click that follows. The touch is not consumed.
 */
public class CellTouchListener implements View.OnTouchListener {

	private final TwoRowImageAdapter adapter;
	private final int row;

	public CellTouchListener(TwoRowImageAdapter adapter, int row) {
		this.adapter = adapter;
		this.row = row;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TwoRowImageAdapter.setItemId(adapter, row);
		return false;
	}
}
