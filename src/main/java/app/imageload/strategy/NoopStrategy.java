/*
 * Supplies an ImageStrategy that never reports holding any model, shared as one instance that its
 * factory returns whatever key and thread flag it is given.
 */
package app.imageload.strategy;

public class NoopStrategy implements ImageStrategy {
  private static final StrategyFactory FACTORY = new NoopStrategyFactory();
  static final NoopStrategy INSTANCE = new NoopStrategy();

  public static StrategyFactory getFactory() {
    return FACTORY;
  }

  @Override
  public boolean contains(Object model, Callback callback) {
    return false;
  }

  public static class NoopStrategyFactory implements StrategyFactory {
    @Override
    public ImageStrategy create(com.bumptech.glide.load.a_2 key, boolean isMainThread) {
      return INSTANCE;
    }
  }
}
