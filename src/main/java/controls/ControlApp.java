package controls;

/**
 * One entry of the custom controls editor: a built-in control (type 1..10, no package) or an app
 * (packageName, className). label is what the row shows.
 */
public final class ControlApp {
    public final int type;
    public final String packageName;
    public final String className;
    public final String label;

    public ControlApp(int type, String packageName, String className, String label) {
        this.type = type;
        this.packageName = packageName;
        this.className = className;
        this.label = label;
    }

    /** Same control: same type and, for apps, same package and class. */
    public boolean sameAs(int otherType, String otherPackage, String otherClass) {
        if (packageName == null || otherPackage == null) {
            return packageName == null && otherPackage == null && type == otherType;
        }
        return packageName.equals(otherPackage) && (className == null ? otherClass == null : className.equals(otherClass));
    }
}
