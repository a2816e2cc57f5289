// Stand-in under the shrunken name the app calls: MultiType's ItemViewBinder, which the app's
// binders extend.
package a.a.a;

import android.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public abstract class e<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {
}
