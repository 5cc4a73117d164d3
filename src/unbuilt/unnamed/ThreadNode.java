package unnamed;

/**
 * Singly-linked node holding a Thread.
 */
public final class ThreadNode {
	public volatile Thread thread;
	public volatile ThreadNode next;
	
	/**
	 * One shared node built by the int constructor, so its thread is never set.
	 */
	public static final ThreadNode SENTINEL = new ThreadNode(0);
	
	public ThreadNode() {
		ThreadNodes.helper.putThread(this, Thread.currentThread());
	}

	// Leaves the thread unset; used for SENTINEL.
	public ThreadNode(int ignored) {
	}
}
