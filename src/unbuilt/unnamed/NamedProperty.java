/*
 * Named property descriptor. The constructor validates that the identifier starts with an ASCII
 * letter followed only by letters, digits or underscores, then derives a 64-bit mask from the
 * instance's identity hash. visitAll routes each node through visit, so a subclass that overrides
 * visit changes both.
 */
package unnamed;

import java.util.Iterator;

public class NamedProperty {
    public NamedProperty(String identifier, Class type, boolean optional, boolean multiple) {
        char ch = identifier.charAt(0);
        // 97–122 and 65–90 are the ASCII codes for lowercase and uppercase letters. An empty
        // identifier makes charAt(0) throw StringIndexOutOfBoundsException.
        if ((97 > ch || ch >= 123) && (65 > ch || ch >= 91)) {
            Check.illegalArgument("identifier must start with an ASCII letter: ".concat(identifier));
            throw null;
        }

        for (int i = 1; i < identifier.length(); i += 1) {
            ch = identifier.charAt(i);
            // 48–57 are the ASCII digits. Underscore is allowed only after the first character.
            if ((97 > ch || ch >= 123) && (65 > ch || ch >= 91) && (48 > ch || ch >= 58) && ch != '_') {
                Check.illegalArgument("identifier must contain only ASCII letters, digits or underscore: ".concat(identifier));
                throw null;
            }
        }

        this.identifier = identifier;
        this.type = type;
        this.optional = optional;
        this.multiple = multiple;

        // Five 6-bit slices of the identity hash select the bits of the mask
        int hash = System.identityHashCode(this);
        long mask = 0;
        for (int i = 0; i < 5; i += 1) {
            // Only the low 30 bits of the hash are used, and at most five mask bits get set. For
            // example, hash 65 gives slices 1, 1, 0, 0, 0, which set bits 1 and 0, so mask is 3.
            mask |= 1L << (hash & 63);
            hash >>>= 6;
        }

        this.mask = mask;
    }

    @Override
    public final String toString() {
        final var className = getClass().getName();
        final var typeName = type.getName();
        // The capacity covers the class name, identifier and type name plus the three
        // one-character separators.
        final var sb = new StringBuilder(className.length() + 1 + identifier.length() + 1 + typeName.length() + 1);
        StringUtils.appendAll(sb, className, "/", identifier, "[");
        return ErrorUtils.appendAndToString(sb, typeName, "]");
    }

    public void visit(Object node, PropertyVisitor visitor) {
        visitor.visit(node, identifier);
    }

    public void visitAll(Iterator<?> nodes, PropertyVisitor visitor) {
        while (nodes.hasNext()) {
            visit(nodes.next(), visitor);
        }
    }

    public final boolean optional;
    public final boolean multiple;
    public final String identifier;
    public final long mask;
    public final Class type;
}
