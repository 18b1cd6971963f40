/*
 * When accepted, ignores its argument and sets the stored image view's click listener to the
 * clickListener of the stored task's owner, read at call time rather than at construction.
 */
package app.ads;

import android.view.View;
import android.widget.ImageView;

import app.util.Consumer2;

public final class ClickBinder implements Consumer2 {
    public final Object view;
    public Object value;
    public final Object source;

    public ClickBinder(TypedBase typedBase, ImageView imageView, OwnedTask ownedTask) {
        this.view = imageView;
        this.source = ownedTask;
    }

    @Override
    public final void accept(Object obj) {
        ((ImageView) this.view).setOnClickListener((View.OnClickListener) ((OwnedTask) this.source).owner.clickListener);
    }
}
