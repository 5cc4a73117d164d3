/*
 * Keeps a list of PracticeEntry items, an index into it and a static instance that callers look up
 * by the id of the entry at the current index. getCurrentConstraintSet returns null once the index
 * reaches the end of the list. reset clears the shared instance.
 */
package unnamed;

import java.util.ArrayList;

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

  public FlashcardSessionState(int pId) {
    this.constraintSets = new ArrayList();
    this.currentIndex = 0;
    this.stateId = pId;

    // The count constructor fills ids 0 to pId-1: for pId 3 it adds PracticeEntry(0,0), (1,0) and
    // (2,0). A pId of zero or less leaves the list empty.
    for(int i = 0; i < pId; ++i) {
      this.constraintSets.add(new PracticeEntry(i, 0));
    }
  }

  public PracticeEntry getCurrentConstraintSet() {
    return this.currentIndex < this.constraintSets.size() ? (PracticeEntry)this.constraintSets.get(this.currentIndex) : null;
  }

  public static synchronized FlashcardSessionState findByStateId(long pStateId) {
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
