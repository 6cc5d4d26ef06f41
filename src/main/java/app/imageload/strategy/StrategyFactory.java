/*
 * Declares how an ImageStrategy is built from a key and a main-thread flag.
 */
package app.imageload.strategy;

public interface StrategyFactory {
  ImageStrategy create(com.bumptech.glide.load.a_2 key, boolean isMainThread);
}
