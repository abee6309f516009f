/*
 * Extends ExpandableListView so its measured height is whatever the superclass measures plus a
 * pixel amount the caller sets with setExtraHeight, which also logs the value at debug level.
 */
package br.com.solsatia.sigeducmobileprofessor.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ExpandableListView;

public class TurmasExpandableListView extends ExpandableListView {

    private static final String LOG_TAG = "DebugExpandableListView";

    private int extraHeight = 0;

    public TurmasExpandableListView(Context ctx){
        super(ctx);
    }

    public void setExtraHeight(int height) {
        this.extraHeight = height;
        Log.d(LOG_TAG, "rows set: "+height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredHeight = getMeasuredHeight();
        int measuredWidth  = getMeasuredWidth();

        // extraHeight starts at 0, so measurement is unchanged until setExtraHeight is called. A
        // new value takes effect on the next measure pass.
        measuredHeight += extraHeight;

        setMeasuredDimension(measuredWidth, measuredHeight);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
