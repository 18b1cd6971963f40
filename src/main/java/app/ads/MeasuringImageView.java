/*
 * An ImageView whose onMeasure only delegates to ImageView, so it measures exactly like one.
 */
package app.ads;

import android.content.Context;
import android.widget.ImageView;

public final class MeasuringImageView extends ImageView {
    public MeasuringImageView(Context context) {
        super(context);
    }

    @Override // android.widget.ImageView, android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
