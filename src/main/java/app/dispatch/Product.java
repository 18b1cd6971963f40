/*
 * Copies a product id and type from a ProductBuilder into final fields; setProducts checks that
 * list entries share this type.
 */
package app.dispatch;

public final class Product {
    public final String productId;
    public final String productType;

    public Product(ProductBuilder productBuilder) {
        this.productId = productBuilder.productId;
        this.productType = productBuilder.productType;
    }

    public final String getProductType() {
        return this.productType;
    }
}
