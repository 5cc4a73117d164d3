package unnamed;

import android.database.Cursor;

import java.io.Serializable;

/** A verb's CEFR level and conjugation pattern: its group (French) and the model verb it follows. */
public final class CefrInfo implements Serializable {
    public final int group;
    public final long modelId;
    public final String modelName;
    public final String modelTranslation;
    public final boolean modelFavourite;
    public final String cefrLevel;

    public CefrInfo(int group, long modelId, String modelName, String modelTranslation, boolean modelFavourite,
            String cefrLevel) {
        this.group = group;
        this.modelId = modelId;
        this.modelName = modelName;
        this.modelTranslation = modelTranslation;
        this.modelFavourite = modelFavourite;
        this.cefrLevel = cefrLevel;
    }

    /** The column's text, or "" when it is absent or NULL. */
    public static String readString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        String value = index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
        return value == null ? "" : value;
    }

    /** The model verb's text in the given language column, as alias. */
    public static String languageColumn(String language, String alias) {
        return "(SELECT m." + language + " FROM verb m WHERE m._id = verb.model_verbid) as " + alias;
    }
}
