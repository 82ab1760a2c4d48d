/*
 * Stand-in for the Android support library's FragmentActivity (support-v4), written for this
 * project. The work is done by `u`, the obfuscated name of the same class, which the player
 * activities extend; this is the real name that fragments return from getActivity().
 */
package android.support.v4.app;

public class FragmentActivity extends u {
}
