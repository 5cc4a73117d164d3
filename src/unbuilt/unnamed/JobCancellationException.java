/*
 * Cancellation exception that records the cancelled job and an optional cause. Instances are equal
 * when their message, job and cause match, not by identity. fillInStackTrace installs an empty
 * trace instead of capturing the call stack.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {
    /**
     * Being transient, the job is left out of Java serialization, so a deserialized copy has a
     * null job.
     */
    public final transient AbstractJob job;

    public JobCancellationException(String str, Throwable th, AbstractJob abstractJob) {
        super(str);
        this.job = abstractJob;
        // Skipping a null cause leaves initCause available to be called later.
        if (th != null) {
            initCause(th);
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof JobCancellationException) {
                JobCancellationException jobCancellationException = (JobCancellationException) obj;
                if (ObjectsUtil.areEqual(jobCancellationException.getMessage(), getMessage()) && ObjectsUtil.areEqual(jobCancellationException.job, this.job) && ObjectsUtil.areEqual(jobCancellationException.getCause(), getCause())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int hashCode;
        String message = getMessage();
        int hashCode2 = message.hashCode();
        int hashCode3 = this.job.hashCode();
        Throwable cause = getCause();
        if (cause != null) {
            hashCode = cause.hashCode();
        } else {
            hashCode = 0;
        }
        // Combines the parts as (message*31 + job)*31 + cause, using 0 when there is no cause, so
        // equal exceptions hash alike.
        return (((hashCode2 * 31) + hashCode3) * 31) + hashCode;
    }

    @Override // java.lang.Throwable
    public final String toString() {
        // Appends the job to the standard text, giving for example
        // "unnamed.JobCancellationException: stopped; job=" followed by the job's own string.
        return super.toString() + "; job=" + this.job;
    }
}
