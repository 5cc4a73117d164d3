/*
 * Value object pairing an organization id with a file list, with equals, hashCode and toString
 * over both fields.
 */
package unnamed;

import java.util.List;

public final class FilesPayload extends PayloadBase {
   public final List files;
   public final String orgId;

   public FilesPayload(String orgId, List files) {
      // files must be non-null, because equals and hashCode call methods on it; orgId may be null.
      this.files = files;
      this.orgId = orgId;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      label34: {
         // The same reference is equal at once.
         if(other != this) {
            if(other instanceof PayloadBase) {
               PayloadBase base = (PayloadBase)other;
               FilesPayload otherPayload = (FilesPayload)base;
               List files = this.files;
               List otherFiles = otherPayload.files;
               String orgId = this.orgId;
               // Lists are compared with List.equals, so order matters. A null orgId equals only
               // another null orgId.
               if(files.equals(otherFiles) && (orgId == null?otherPayload.orgId == null:orgId.equals(otherPayload.orgId))) {
                  break label34;
               }
            }

            result = false;
            return result;
         }

         result = true;
         return result;
      }

      result = true;
      return result;
   }

   @Override
   public final int hashCode() {
      int filesHash = this.files.hashCode();
      String orgId = this.orgId;
      int orgIdHash = orgId == null ? 0 : orgId.hashCode();
      // Example: an empty list, whose hash is 1, with a null orgId gives (1 ^ 1000003) * 1000003 =
      // 1000005000006, which wraps in int to -722379962.
      return (filesHash ^ 1000003) * 1000003 ^ orgIdHash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      String orgId = this.orgId;
      // The files part is built here; orgId and the closing "}" are handed to
      // ErrorUtils.finishString.
      return ErrorUtils.finishString(builder.append("FilesPayload{files=").append(this.files).append(", orgId="), orgId, "}");
   }
}
