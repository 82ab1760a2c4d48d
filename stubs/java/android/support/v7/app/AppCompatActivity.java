/*
 * Stand-in for the Android support library's AppCompatActivity (appcompat-v7), written for this
 * project: the real name of `l`, which holds what the app uses.
 */
package android.support.v7.app;

public class AppCompatActivity extends l {
}
