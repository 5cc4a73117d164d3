/*
 * Walks a linked chain from tail to head through each node's next link. supportRemove moves either
 * end of the cursor off a node that is being removed, so the walk does not return that node.
 */
package unnamed;

import java.util.Iterator;

public final class NodeCursor extends RemovalSupport implements Iterator {
    public LinkedNode head;
    public LinkedNode tail;

    @Override
    public final void supportRemove(LinkedNode node) {
        // A cursor resting on a single node is emptied at once when that node is removed.
        if (this.head == node && node == this.tail) {
            this.tail = null;
            this.head = null;
        }
        LinkedNode node2 = this.head;
        if (node2 == node) {
            node2 = node2.previous;
            this.head = node2;
        }
        LinkedNode node3 = this.tail;
        if (node3 == node) {
            LinkedNode node4 = null;
            if (node3 != node2 && node2 != null) {
                node4 = node3.next;
            }
            this.tail = node4;
        }
    }

    @Override
    public final boolean hasNext() {
        return this.tail != null;
    }

    @Override
    public final Object next() {
        LinkedNode node = this.tail;
        LinkedNode node2 = null;
        // Reaching head ends the walk: tail becomes null, so hasNext turns false after head is
        // returned.
        if (node != this.head && this.head != null) {
            node2 = node.next;
        }
        this.tail = node2;
        return node;
    }
}
