// Stand-in for the host app's server environment switch: the host runs against the product servers.
package com.yymobile.core;

public enum EnvUriSetting {
    Product, Test;

    public static EnvUriSetting getUriSetting() {
        return Product;
    }
}
