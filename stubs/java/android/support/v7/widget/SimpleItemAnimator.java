// Stand-in for the support library's SimpleItemAnimator (recyclerview-v7), written for this project:
// keeps its settings; the RecyclerView stand-in changes items at once.
package android.support.v7.widget;

/** The item animator that a RecyclerView starts with. */
public class SimpleItemAnimator extends RecyclerView.ItemAnimator {

    private boolean supportsChangeAnimations = true;

    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        this.supportsChangeAnimations = supportsChangeAnimations;
    }
}
