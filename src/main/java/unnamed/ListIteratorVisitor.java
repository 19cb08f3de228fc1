/*
 * Single-method callback handed a ListIterator of ListEntry, which lets an implementation move
 * both ways through the list.
 */
package unnamed;

import java.util.ListIterator;

/**
 * Receives a list iterator over {@link ListEntry} items.
 */
public interface ListIteratorVisitor {
    public abstract void visit(ListIterator<ListEntry> iterator);
}
