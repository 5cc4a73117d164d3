/*
 * Holds a ScriptScope source, a label string and a kind byte, all final.
 */
package unnamed;

public final class TaggedGatewayRef {
    public final byte kind;
    public final ScriptScope source;
    public final String label;

    public TaggedGatewayRef(ScriptScope module, String exportName, byte kind) {
        this.kind = kind;
        this.source = module;
        this.label = exportName;
    }
}
