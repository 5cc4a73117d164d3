package unnamed;

import java.util.Collection;

/**
 * Abstract Collection tagged with MutableSetMarker; it declares no members of its own.
 */
public abstract class ObservableCollectionBase implements Collection, MutableSetMarker {
}
