/*
 * Holds a link to a parent material and leaves binding to an Activity to subclasses.
 */
package com.anythink.core.common.model;

import android.app.Activity;

public abstract class ActivityHandler {
    public BaseAdMaterial parent;

    public final BaseAdMaterial getParent() {
        return parent;
    }

    public abstract void bindActivity(Activity activity);

}
