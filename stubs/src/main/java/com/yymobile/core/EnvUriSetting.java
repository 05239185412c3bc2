// Stand-in for the host app's server environment switch.
package com.yymobile.core;

public enum EnvUriSetting {
    Dev, Product, Test;

    private static EnvUriSetting current = Product;

    public static EnvUriSetting getUriSetting() {
        return current;
    }

    public static void setUriSetting(EnvUriSetting setting) {
        current = setting;
    }
}
