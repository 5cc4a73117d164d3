/*
 * Abstract base marking a Java Collection as a Kotlin mutable collection.
 */
package unnamed;

import java.util.Collection;

import kotlin.jvm.internal.markers.KMutableCollection;

public abstract class ObservableCollectionBase implements Collection, KMutableCollection {
}
