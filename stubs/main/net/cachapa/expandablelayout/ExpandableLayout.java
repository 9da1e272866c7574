// Stand-in for ExpandableLayout (net.cachapa.expandablelayout): a FrameLayout whose content shows only while
// expanded (starts collapsed); no animation.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    private boolean expanded;

    public ExpandableLayout(Context context) { this(context, null); }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public boolean isExpanded() { return expanded; }

    public void setExpanded(boolean expand) {
        expanded = expand;
        setVisibility(expand ? VISIBLE : GONE);
    }

    public void toggle() { setExpanded(!expanded); }
}
