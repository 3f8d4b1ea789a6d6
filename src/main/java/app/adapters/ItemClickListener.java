/*
 * Callback that hands the owner a tapped row's view and its bound item.
 */
package app.adapters;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(View view, T item);
}
