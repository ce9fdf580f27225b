/*
 * Keeps the single TextView that shows a chat section title, found under the section_text id when
 * the holder is created; binding code sets its text.
 */
package lorveto.com.il.sport5.views.view_holders;

import android.view.View;
import android.widget.TextView;

import lorveto.com.il.sport5.R;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class WritersChatSectionViewHolder extends FlexibleViewHolder {

    public TextView mSectionTitle;

    public WritersChatSectionViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);

        this.mSectionTitle = (TextView) view.findViewById(R.id.section_text);
    }
}
