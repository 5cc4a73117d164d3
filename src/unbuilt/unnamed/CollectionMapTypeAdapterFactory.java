/*
 * A Gson TypeAdapterFactory for Collection types when kind is 0 and for Map types otherwise. It
 * returns null for any other raw type, which lets Gson try the next factory. Element, key and
 * value types are read from the type's Collection or Map supertype; a raw type falls back to
 * Object, and Properties is forced to String keys and values. Each nested adapter is wrapped in a
 * TypeAdapterRuntimeWrapper with its declared type, and the container is built through the
 * ConstructorConstructor.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;

public final class CollectionMapTypeAdapterFactory implements TypeAdapterFactory {
    /**
     * 0 selects the Collection branch; any other value selects the Map branch.
     */
    public final byte kind;
    public final ConstructorConstructor constructorConstructor;

    public CollectionMapTypeAdapterFactory(ConstructorConstructor constructorConstructor, byte kind) {
        this.kind = kind;
        this.constructorConstructor = constructorConstructor;
    }

    @Override
    public final TypeAdapter create(Gson gson, TypeToken typeToken) {
        switch (this.kind) {
            case 0:
                Type collectionType = typeToken.type;
                Class rawType = typeToken.rawType;
                if (Collection.class.isAssignableFrom(rawType)) {
                    // Resolves the Collection view of the declared type; for example,
                    // ArrayList<String> yields Collection<String>, so the element type is String.
                    Type h = GsonTypes.getSupertype(collectionType, (Class<?>) rawType, Collection.class);
                    Type elementType;
                    if (h instanceof ParameterizedType) {
                        elementType = ((ParameterizedType) h).getActualTypeArguments()[0];
                    } else {
                        // A raw collection type falls back to Object elements.
                        elementType = Object.class;
                    }
                    return new CollectionTypeAdapter(new TypeAdapterRuntimeWrapper(gson, gson.getAdapter(new TypeToken<>(elementType)), elementType), this.constructorConstructor.get(typeToken, false));
                }
                return null;
            default:
                Type mapType = typeToken.type;
                Class rawType2 = typeToken.rawType;
                if (Map.class.isAssignableFrom(rawType2)) {
                    Type[] typeArguments;
                    // Properties extends Hashtable<Object,Object>, so without this branch its keys
                    // and values would resolve to Object.
                    if (Properties.class.isAssignableFrom(rawType2)) {
                        typeArguments = new Type[]{String.class, String.class};
                    } else {
                        Type h2 = GsonTypes.getSupertype(mapType, rawType2, Map.class);
                        if (h2 instanceof ParameterizedType) {
                            typeArguments = ((ParameterizedType) h2).getActualTypeArguments();
                        } else {
                            Class cls = Object.class;
                            // A raw map type falls back to Object keys and values.
                            typeArguments = new Type[]{cls, cls};
                        }
                    }
                    Type keyType = typeArguments[0];
                    Type valueType = typeArguments[1];
                    TypeAdapter keyAdapter;
                    // Keys of type boolean or Boolean use BooleanTypeAdapters.BOOLEAN_AS_STRING
                    // instead of Gson's own lookup.
                    if (keyType == Boolean.TYPE || keyType == Boolean.class) {
                        keyAdapter = BooleanTypeAdapters.BOOLEAN_AS_STRING;
                    } else {
                        keyAdapter = gson.getAdapter(new TypeToken<>(keyType));
                    }
                    TypeAdapterRuntimeWrapper typeAdapterRuntimeWrapper = new TypeAdapterRuntimeWrapper(gson, keyAdapter, keyType);
                    TypeAdapter valueAdapter = gson.getAdapter(new TypeToken<>(valueType));
                    // The map adapter gets this factory, the wrapped key and value adapters, and
                    // the map constructor.
                    return new TypeAdapterRuntimeWrapper(this, typeAdapterRuntimeWrapper, new TypeAdapterRuntimeWrapper(gson, valueAdapter, valueType), this.constructorConstructor.get(typeToken, false));
                }
                return null;
        }
    }
}
