package util.common;

public abstract class ToStringUtil {
    public static String describe(Object[] values, Class type, String names) {
        // An empty name list yields "Name[]". Values are paired with names by index, so values
        // needs at least as many entries.
        String[] split = names.length() == 0 ? new String[0] : names.split(";");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(type.getSimpleName());
        stringBuilder.append("[");
        for (int i = 0; i < split.length; i++) {
            stringBuilder.append(split[i]);
            stringBuilder.append("=");
            stringBuilder.append(values[i]);
            if (i != split.length - 1) {
                stringBuilder.append(", ");
            }
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
