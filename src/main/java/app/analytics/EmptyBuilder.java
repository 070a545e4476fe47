/*
 * Builder seeded with IntListMessage's default instance; both constructors behave the same, and
 * the AccessMarker argument is ignored.
 */
package app.analytics;

import access.AccessMarker;

public final class EmptyBuilder extends MergeableMessage implements ValueProvider {
    public EmptyBuilder(){
        super(IntListMessage.getDefaultInstance());
    }

    public EmptyBuilder(AccessMarker marker){
        super(IntListMessage.getDefaultInstance());
    }

}
