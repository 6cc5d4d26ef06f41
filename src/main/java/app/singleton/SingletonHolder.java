package app.singleton;

public class SingletonHolder {
    /**
     * Created eagerly when the class is initialized, so getInstance never returns null.
     */
    private static final SingletonHolder instance = new SingletonHolder();

    // private constructor to avoid client applications using the constructor
    private SingletonHolder() {
    }

    public static SingletonHolder getInstance() {
        return instance;
    }

}
