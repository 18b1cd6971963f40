/*
 * Returns the product type of the first entry in the product list held as a MultiCallback2's
 * target, which setProducts stores and never leaves empty.
 */
package app.dispatch;

import com.google.android.gms.internal.play_billing.zzco;

public final class FirstProductResolver {
    public final zzco products;

    public FirstProductResolver(MultiCallback2 multiCallback2) {
        this.products = (zzco) multiCallback2.target;
    }

    public final String getFirstProductType() {
        return ((Product) this.products.get(0)).getProductType();
    }
}
