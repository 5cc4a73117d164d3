/*
 * Gson type adapter factory that hands out one fixed adapter only for matching types, with kind
 * choosing the match: 0 compares the raw class exactly, 1 accepts the class or any subtype of it,
 * and any other kind compares whole type tokens for equality.
 */
package unnamed;

public final class AdapterFactory implements TypeAdapterFactory {
    public final Object value;
    public final TypeAdapter adapter;
    public final byte kind;

    public AdapterFactory(Object value, TypeAdapter adapter, byte kind) {
        this.kind = kind;
        this.value = value;
        this.adapter = adapter;
    }

    @Override
    public final TypeAdapter create(Gson gson, TypeToken typeToken) {
        byte kind = this.kind;
        TypeAdapter adapter = this.adapter;
        Object value = this.value;
        switch (kind) {
            case 0: {
                // Returning null tells Gson this factory does not handle the type, so Gson moves
                // on to its next factory.
                return (typeToken.rawType != (Class) value) ? (TypeAdapter)null : adapter;
            }
            case 1: {
                CollectionTypeAdapter adapter2 = null;
                Class rawType = typeToken.rawType;
                // With value List.class and raw type ArrayList, the check passes and a new
                // CollectionTypeAdapter is built for ArrayList.
                return ((Class) value).isAssignableFrom(rawType) ? new CollectionTypeAdapter(this, rawType) : (TypeAdapter)adapter2;
            }
            default: {
                return (!typeToken.equals((TypeToken) value)) ? null : adapter;
            }
        }
    }

    public String toString() {
        byte kind = this.kind;
        TypeAdapter adapter = this.adapter;
        Object value = this.value;
        switch (kind) {
            case 0: {
                String name = ((Class) value).getName();
                return "Factory[type=" + name + ",adapter=" + adapter + "]";
            }
            case 1: {
                String name2 = ((Class) value).getName();
                return "Factory[typeHierarchy=" + name2 + ",adapter=" + adapter + "]";
            }
            default: {
                break;
            }
        }
        return super.toString();
    }
}
