package unnamed;

import java.util.Map;
import java.util.function.Predicate;

/**
 * Picks the entry of MoreAppsActivity's sibling-app list (maps with a "package") that is this app,
 * so that the list shows only the other apps. The list names the apps under a placeholder vendor
 * (com.example), so the part after the vendor (such as "spanishverbs.pro") is compared.
 */
public final class PackageFilter implements Predicate<Object> {
    public final String packageName;
    public final byte kind;

    public PackageFilter(String packageName, byte kind) {
        this.packageName = packageName;
        this.kind = kind;
    }

    private static String appPart(String packageName) {
        String[] labels = packageName.split("\\.", 3);
        return labels.length < 3 ? packageName : labels[2];
    }

    @Override
    public boolean test(Object entry) {
        Object entryPackage = ((Map<?, ?>) entry).get("package");
        return entryPackage != null && appPart((String) entryPackage).equals(appPart(packageName));
    }
}
