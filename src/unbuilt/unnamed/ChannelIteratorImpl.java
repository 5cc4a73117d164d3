/*
 * Iterates a segmented channel. hasNext claims the next receive cell by atomically incrementing
 * the channel's receivers counter, tries to take that cell's element and caches the outcome in
 * state; next hands the element out and resets state. state holds NO_RESULT, CLOSED or a received
 * element, so next must follow a hasNext that answered true. When the cell is empty, hasNext
 * registers this iterator as the cell's waiter through a cancellable continuation and returns that
 * continuation's result; the waiter is later resumed with TRUE, FALSE or the close cause.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ChannelIteratorImpl implements SegmentWaiter {
   /**
    * Set while hasNext waits on a cell and cleared before resuming, so cancellation of that cell
    * reaches this waiter.
    */
   public CancellableContinuationHandle continuation;
   public final ChannelCore channel;
   public Object state;

   public ChannelIteratorImpl(ChannelCore channelToIterate) {
      this.channel = channelToIterate;
      this.state = ChannelSymbols.NO_RESULT;
   }

   @Override
   public final void invokeOnCancellation(SegmentNode segment, int index) {
      CancellableContinuationHandle waiter = this.continuation;
      if (waiter != null) {
         waiter.invokeOnCancellation(segment, index);
      }

   }

   /**
    * Returns a Boolean when the answer is known at once, or the continuation's result after
    * registering as a waiter. A close without a cause answers false; a close with a cause throws
    * it.
    */
   public final Object hasNext(SuspendContinuation completion) {
      Object current = this.state;
      MarkerSymbol noResult = ChannelSymbols.NO_RESULT;
      boolean hasElement = true;
      // A cached element means an earlier hasNext already succeeded, so the method answers true
      // without consuming another cell. CLOSED re-enters the loop, which reports the closure
      // again.
      if (current == noResult || current == ChannelSymbols.CLOSED) {
         AtomicReferenceFieldUpdater segmentUpdater = ChannelCore.receiveSegment;
         ChannelCore channel = this.channel;
         ReceiveSegment segment = (ReceiveSegment)segmentUpdater.get(channel);

         while(true) {
            if (channel.isClosedForReceive()) {
               this.state = ChannelSymbols.CLOSED;
               Throwable cause = channel.getCloseCause();
               if (cause != null) {
                  int recoveryMode = StackRecovery.mode;
                  throw rethrow(cause);
               }

               hasElement = false;
               break;
            }

            // Each attempt takes a fresh index, and a claimed cell is never retried. If
            // SEGMENT_SIZE were 32, index 70 would map to segment 2, cell 6.
            long index = ChannelCore.receivers.getAndIncrement(channel);
            long segmentSize = ChannelSymbols.SEGMENT_SIZE;
            long segmentId = index / segmentSize;
            int cell = (int)(index % segmentSize);
            ReceiveSegment target;
            if (segment.id != segmentId) {
               target = channel.findSegment(segmentId, segment);
               // No segment exists for this id from the cached one, so the claimed index is
               // abandoned and a new one is taken.
               if (target == null) {
                  continue;
               }
            } else {
               target = segment;
            }

            Object received = channel.updateCellReceive(target, cell, index, null);
            MarkerSymbol suspended = ChannelSymbols.SUSPENDED;
            ElementCancellationHandler onCancellation = null;
            if (received != suspended) {
               MarkerSymbol failed = ChannelSymbols.FAILED;
               // FAILED means nothing can be received from this cell. The previous-segment link is
               // cleared only when the index lies below the senders counter, and the loop
               // continues from target with the next index.
               if (received == failed) {
                  if (index < channel.getSendersCounter()) {
                     target.clearPrevious();
                  }

                  segment = target;
                  continue;
               }

               // Given no waiter, the channel reports an empty cell this way instead of parking
               // anything.
               if (received == ChannelSymbols.SUSPEND_NO_WAITER) {
                  // Nothing to receive yet: register this iterator as waiter and suspend
                  ChannelCore waitingChannel = this.channel;
                  // The waiter is stored in continuation before the cell is retried with this
                  // iterator, so both the retry and any later resume find it.
                  CancellableContinuationHandle waiter = ActionBarController.obtainCancellable(BinarySearch.intercepted(completion));

                  resumed: {
                     try {
                        this.continuation = waiter;
                        Object result = waitingChannel.updateCellReceive(target, cell, index, this);
                        UndeliveredElementHandler undelivered = waitingChannel.onUndeliveredElement;
                        // The iterator is now parked in the cell, and its continuation is tied to
                        // cancellation of that segment cell.
                        if (result == suspended) {
                           this.invokeOnCancellation(target, cell);
                        } else {
                           Boolean resumeValue;
                           if (result == failed) {
                              if (index < waitingChannel.getSendersCounter()) {
                                 target.clearPrevious();
                              }

                              // Repeats the first attempt's steps with this iterator as the
                              // waiter, taking a new index on each pass.
                              ReceiveSegment retrySegment = (ReceiveSegment)ChannelCore.receiveSegment.get(waitingChannel);

                              while(true) {
                                 // A close found while registering is reported by resuming the
                                 // waiter: FALSE for a close without a cause, or a failure result
                                 // carrying the cause, with state set to CLOSED.
                                 if (waitingChannel.isClosedForReceive()) {
                                    CancellableContinuationHandle closedWaiter = this.continuation;
                                    this.continuation = null;
                                    this.state = ChannelSymbols.CLOSED;
                                    Throwable closeCause = channel.getCloseCause();
                                    if (closeCause == null) {
                                       closedWaiter.resumeWith(Boolean.FALSE);
                                       break resumed;
                                    }

                                    closedWaiter.resumeWith(new FailureResult(closeCause));
                                    break resumed;
                                 }

                                 long retryIndex = ChannelCore.receivers.getAndIncrement(waitingChannel);
                                 long retrySegmentSize = ChannelSymbols.SEGMENT_SIZE;
                                 long retrySegmentId = retryIndex / retrySegmentSize;
                                 int retryCell = (int)(retryIndex % retrySegmentSize);
                                 if (retrySegment.id != retrySegmentId) {
                                    ReceiveSegment found = waitingChannel.findSegment(retrySegmentId, retrySegment);
                                    if (found == null) {
                                       continue;
                                    }

                                    retrySegment = found;
                                 }

                                 Object retryResult = waitingChannel.updateCellReceive(retrySegment, retryCell, retryIndex, this);
                                 if (retryResult == ChannelSymbols.SUSPENDED) {
                                    this.invokeOnCancellation(retrySegment, retryCell);
                                    break resumed;
                                 }

                                 if (retryResult == ChannelSymbols.FAILED) {
                                    if (retryIndex < waitingChannel.getSendersCounter()) {
                                       retrySegment.clearPrevious();
                                    }
                                    continue;
                                 }

                                 // With this iterator passed as the waiter, the channel is
                                 // expected to park it or answer, so a no-waiter report is treated
                                 // as an error.
                                 if (retryResult == ChannelSymbols.SUSPEND_NO_WAITER) {
                                    throw new IllegalStateException("unexpected");
                                 }

                                 retrySegment.clearPrevious();
                                 this.state = retryResult;
                                 this.continuation = null;
                                 resumeValue = Boolean.TRUE;
                                 // When the channel has an undelivered-element handler, the
                                 // element is wrapped with it and passed along with the resume.
                                 if (undelivered != null) {
                                    onCancellation = new ElementCancellationHandler(undelivered, retryResult);
                                 }
                                 break;
                              }
                           } else {
                              // An element found on the second attempt is cached in state, and the
                              // waiter is resumed with TRUE at once.
                              target.clearPrevious();
                              this.state = result;
                              this.continuation = null;
                              resumeValue = Boolean.TRUE;
                              if (undelivered != null) {
                                 onCancellation = new ElementCancellationHandler(undelivered, result);
                              }
                           }

                           waiter.resume(resumeValue, onCancellation);
                        }
                     } catch (Throwable e) {
                        // Any failure after the continuation was obtained releases its claim
                        // before the error propagates.
                        waiter.releaseClaim();
                        throw e;
                     }
                  }

                  return waiter.getResult();
               }

               // The element was taken without waiting: the segment's previous link is cleared and
               // the element is cached for next.
               target.clearPrevious();
               this.state = received;
               break;
            }

            // Reached only if updateCellReceive returns SUSPENDED when given no waiter, which this
            // loop does not expect.
            Check.fail("unreachable");
            return null;
         }
      }

      return hasElement;
   }

   public final Object next() {
      Object current = this.state;
      MarkerSymbol noResult = ChannelSymbols.NO_RESULT;
      // Resetting to NO_RESULT makes the next hasNext claim a new cell. A CLOSED state throws the
      // channel's receive exception instead of returning a value.
      if (current != noResult) {
         this.state = noResult;
         if (current == ChannelSymbols.CLOSED) {
            Throwable cause = this.channel.getReceiveException();
            int recoveryMode = StackRecovery.mode;
            throw rethrow(cause);
         } else {
            return current;
         }
      } else {
         Check.fail("`hasNext()` has not been invoked");
         return null;
      }
   }

   // Throws any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original throwable propagates unchanged. The
      // RuntimeException return type only lets callers write throw rethrow(...) so the compiler
      // sees that path end.
      throw (T) thrown;
   }
}
