// Stand-in for the design support library's TabLayout.OnTabSelectedListener under its ProGuard name
// `ab`, written for this project.
package android.support.design.widget;

/** Told when a tab of a TabLayout is selected, unselected or selected again. */
public interface ab {

    /** ProGuard name of onTabSelected(Tab). */
    void a(ad tab);

    /** ProGuard name of onTabUnselected(Tab). */
    void b(ad tab);

    /** ProGuard name of onTabReselected(Tab). */
    void c(ad tab);
}
