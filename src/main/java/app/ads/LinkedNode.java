package app.ads;

import javax.annotation.CheckForNull;

/** A node of a singly linked list. */
public final class LinkedNode {

    @CheckForNull public Object value;

    @CheckForNull public LinkedNode next;
}
