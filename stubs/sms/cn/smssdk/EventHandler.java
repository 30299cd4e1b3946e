// Stand-in for Mob's cn.smssdk.EventHandler (SMS sign-in), which cannot be had here; see SMSSDK.
package cn.smssdk;

/** Receives SMSSDK results; LoginActivity overrides afterEvent. */
public class EventHandler {
    /** data is never null: a HashMap (country, phone) on RESULT_COMPLETE, a Throwable otherwise. */
    public void afterEvent(int event, int result, Object data) {}
}
