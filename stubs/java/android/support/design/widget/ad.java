// Stand-in for the design support library's TabLayout.Tab under its ProGuard name `ad`, written for
// this project: a tab of the TabLayout stand-in, shown as a text view.
package android.support.design.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** One tab: its text, its tag and the view that shows it. Tapping the view selects the tab. */
public final class ad {

    private final TabLayout parent;
    final TextView view;
    private Object tag;

    ad(TabLayout parent) {
        this.parent = parent;
        view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setAllCaps(true);
        int padding = Math.round(12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.this.parent.select(ad.this);
            }
        });
    }

    /** ProGuard name of getTag(). */
    public Object a() {
        return tag;
    }

    /** ProGuard name of setText(CharSequence). */
    public ad a(CharSequence text) {
        view.setText(text);
        return this;
    }

    /** ProGuard name of setTag(Object). */
    public ad a(Object tag) {
        this.tag = tag;
        return this;
    }
}
