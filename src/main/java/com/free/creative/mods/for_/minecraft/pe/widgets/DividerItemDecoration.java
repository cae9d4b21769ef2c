/*
 * Works in two passes for a LinearLayoutManager list. getItemOffsets reserves a gap after each
 * child as large as the divider's intrinsic size, and onDraw paints the divider into that gap. Any
 * orientation other than VERTICAL is treated as horizontal.
 */
package com.free.creative.mods.for_.minecraft.pe.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider after each row, indented by inset pixels at its start.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;
    private final int inset;

    public DividerItemDecoration(Context context, int orientation, int inset) {
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = attributes.getDrawable(0);
        // The TypedArray is recycled right after the drawable is read, since it is a pooled
        // object.
        attributes.recycle();
        this.orientation = orientation;
        this.inset = inset;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Vertical draws a strip under the child. For example, with left padding 16 and
                // inset 72, the strip runs from x = 88 to the width minus the right padding.
                divider.setBounds(parent.getPaddingLeft() + inset, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight(), child.getBottom() + divider.getIntrinsicHeight());
            } else {
                // Horizontal draws a strip to the right of the child, with the inset applied at
                // the top instead.
                divider.setBounds(child.getRight(), parent.getPaddingTop() + inset,
                        child.getRight() + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Only the bottom edge, or the right edge when horizontal, gets space, matching where
            // onDraw paints.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
