package services;

import config.ConditionalProperty;

import config.ConfigRecord;

import app.datamatrix.BarcodeHelper;

import registry.ConfigHolder;

import Flags.Checks;

public final class ServiceRegistry {
    static {
        BarcodeHelper.decode("");
    }

    public static final ConditionalProperty createService() {
        BarcodeHelper.decode("");
        int n = ConditionalProperty.INITIAL;
        // Resolves the instance registered for ConfigRecord.
        ConditionalProperty property = ConfigHolder.getInstance().forClass(ConfigRecord.class).getValue();
        Checks.checkNotNullValue(property, BarcodeHelper.decode(""));
        return property;
    }
}
