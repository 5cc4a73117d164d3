/*
 * Command that treats two metadata sets as one indexed sequence and visits each distinct property
 * once. The constructor walks every index of primary and then secondary, and records the unique
 * indices in indexMap. It uses the OR of property masks as a quick test and equals as the exact
 * test. execute visits each recorded entry: optional properties are deferred through a LazyValue,
 * and required ones are read from whichever set holds the index.
 */
package unnamed;

import java.util.Set;

public final class DualSourceMetadata extends BaseCommand {
    public final MetadataSet primary;
    public final MetadataSet secondary;
    public final int[] indexMap;
    public final int uniqueCount;

    public DualSourceMetadata(MetadataSet primaryMetadata, MetadataSet secondaryMetadata) {
        this.primary = primaryMetadata;
        this.secondary = secondaryMetadata;
        int count = primaryMetadata.size() + secondaryMetadata.size();
        // The 28 cap keeps each shift 1 << (i + 4) inside an int, since i of at most 27 gives bit
        // 31. The stored index itself stays within the low five bits read by & 0x1F.
        boolean withinLimit = count <= 28;
        if(!withinLimit) {
            Check.failWith("metadata size too large");
            throw null;
        }

        this.indexMap = new int[count];
        long bitmask = 0L;
        int uniqueIdx = 0;
        for(int i = 0; i < count; ++i) {
            NamedProperty namedProperty = this.getDescriptor(i);
            long newBitmask = bitmask | namedProperty.mask;
            // If the mask adds no new bit, the property may repeat an earlier one, so the earlier
            // unique entries are searched with equals. A new bit proves the property is new, and
            // the search is skipped.
            if(newBitmask == bitmask) {
                int duplicateIdx = -1;
                for(int j = 0; j < uniqueIdx; ++j) {
                    // Stored entries may carry extra flag bits, so the index is masked with 0x1F
                    // before the lookup.
                    NamedProperty existing = this.getDescriptor(this.indexMap[j] & 0x1F);
                    if(namedProperty.equals(existing)) {
                        duplicateIdx = j;
                        break;
                    }
                }

                if(duplicateIdx != -1) {
                    // An optional duplicate keeps the first index and marks index i at bit i+4, so
                    // a repeat at i=3 sets bit 7. A required duplicate overwrites the entry with
                    // i, which drops those marks, so the last required occurrence wins.
                    if(namedProperty.optional) {
                        this.indexMap[duplicateIdx] |= 1 << (i + 4);
                    } else {
                        this.indexMap[duplicateIdx] = i;
                    }
                    continue;
                }
            }

            // Properties not seen before, and mask overlaps with no equal entry, take the next
            // free slot.
            this.indexMap[uniqueIdx++] = i;
            bitmask = newBitmask;
        }

        this.uniqueCount = uniqueIdx;
    }

    @Override  // unnamed.BaseCommand
    public final void execute(ValueVisitor visitor, VisitContext context) {
        for(int i = 0; i < this.uniqueCount; ++i) {
            MetadataSet source;
            int index = this.indexMap[i];
            NamedProperty namedProperty = this.getDescriptor(index & 0x1F);
            if(namedProperty.optional) {
                visitor.visitLazy(namedProperty, new LazyValue(this, namedProperty, index), context);
            }
            else {
                source = this.primary;
                // Indices past the primary size belong to secondary and are rebased: with a
                // primary of size 3, index 4 reads secondary value 1.
                if(index >= source.size()) {
                    source = this.secondary;
                    index -= this.primary.size();
                }
                visitor.visitValue(namedProperty, namedProperty.type.cast(source.getValue(index)), context);
            }

        }
    }

    @Override  // unnamed.BaseCommand
    public final int getFlags() {
        return this.uniqueCount;
    }

    @Override  // unnamed.BaseCommand
    public final Set getRequiredPermissions() {
        return new RequiredPermissions(this, (byte) 5);
    }

    /**
     * Uses the same split as execute: indices below primary.size() go to primary, and the rest go
     * to secondary, offset by that size.
     */
    public final NamedProperty getDescriptor(int index) {
        MetadataSet primaryMetadata = this.primary;
        if(index >= primaryMetadata.size()) {
            return this.secondary.getProperty(index - this.primary.size());
        }
        return this.primary.getProperty(index);
    }
}
