package com.renvafen.gearfitpro;

import android.view.View;
import android.widget.ImageView;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Opens or closes an alarm row's details and turns its arrow to match.
 */
final class ExpandToggleListener implements View.OnClickListener {
    final ExpandableLayout layout;
    final ImageView arrow;

    ExpandToggleListener(ExpandableLayout layout, ImageView arrow) {
        this.layout = layout;
        this.arrow = arrow;
    }

    @Override
    public final void onClick(View v) {
        layout.toggle();
        arrow.setRotation(layout.isExpanded() ? 180f : 0f);
    }
}
