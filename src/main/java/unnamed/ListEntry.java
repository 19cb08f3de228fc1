/*
 * An entry of a list that a ListIteratorVisitor walks.
 */
package unnamed;

public class ListEntry {
}
