/*
 * Wraps one string fixed at construction; there is no setter.
 */
package app.model;

public class ValueHolder {
    private String value;

    public ValueHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
