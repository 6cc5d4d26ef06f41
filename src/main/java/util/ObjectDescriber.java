/*
 * Appends a short object tag: the simple class name, an opening brace and the hex identity hash,
 * or "null".
 */
package util;

public class ObjectDescriber {
    private ObjectDescriber() {
    }

    public static void appendDescription(Object obj, StringBuilder sb) {
        if (obj == null) {
            sb.append("null");
            return;
        }
        String simpleName = obj.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the part after the last dot is used,
        // e.g. "util.Foo$1" gives "Foo$1".
        if (simpleName.length() <= 0) {
            String className = obj.getClass().getName();
            int start = className.lastIndexOf('.');
            if (start > 0) {
                simpleName = className.substring(start + 1);
            } else {
                simpleName = className;
            }
        }
        sb.append(simpleName);
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(obj)));
    }
}
