package unnamed;

/**
 * Which class names a class scan keeps: those of top-level classes, that is names without the
 * '$' of nested and anonymous classes, and not the package-info/module-info descriptors.
 */
public final class ClassNameRules {

    private ClassNameRules() {
    }

    public static boolean matches(String className) {
        String simple = className.substring(className.lastIndexOf('.') + 1);
        return !className.contains("$") && !simple.equals("package-info") && !simple.equals("module-info");
    }
}
