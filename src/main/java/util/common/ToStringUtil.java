package util.common;

public abstract class ToStringUtil {
    public static String describe(Object[] objectArr, Class cls, String str) {
        // An empty name list yields "Name[]". Values are paired with names by index, so objectArr
        // needs at least as many entries.
        String[] split = str.length() == 0 ? new String[0] : str.split(";");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(cls.getSimpleName());
        stringBuilder.append("[");
        for (int i = 0; i < split.length; i++) {
            stringBuilder.append(split[i]);
            stringBuilder.append("=");
            stringBuilder.append(objectArr[i]);
            if (i != split.length - 1) {
                stringBuilder.append(", ");
            }
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
