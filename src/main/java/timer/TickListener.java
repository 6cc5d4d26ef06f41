/*
 * Callback that receives a long tick time on each onTick call.
 */
package timer;

public interface TickListener {

    void onTick(long tickTime);
}
