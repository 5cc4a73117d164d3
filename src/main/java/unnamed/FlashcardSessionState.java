package unnamed;

import java.util.ArrayList;

/**
 * Holds a list of constraint sets and the current position in it. A single static instance is
 * shared through findByStateId and reset.
 */
public final class FlashcardSessionState {
  public int stateId;
  public final ArrayList constraintSets;
  public int currentIndex;
  public static FlashcardSessionState instance;

  public FlashcardSessionState(ArrayList pSavedConstraintSets, int pId, int pActiveIndex) {
    this.stateId = pId;
    this.constraintSets = pSavedConstraintSets;
    this.currentIndex = pActiveIndex;
  }

  public static synchronized FlashcardSessionState findByStateId(long pStateId) {
    // Matches only against the entry at currentIndex, which must be a valid index into the list.
    if (instance != null && ((VerbEntry)instance.constraintSets.get(instance.currentIndex)).id == pStateId) {
      return instance;
    } else {
      return null;
    }
  }

  public static synchronized void reset() {
    instance = null;
  }

}
